/*
 * Buffers log text per level and hands each completed line to AppRuntime.writeLog along with the
 * writer's level. Four shared writers cover levels 0 to 3, and only the info and error ones start
 * enabled. Characters collect in lineBuffer, and only appendChar checks for '\n', so a line is
 * emitted when a newline arrives through appendChar, append or a println method. A disabled writer
 * ignores every call but still returns itself for chaining.
 */
package unnamed;

public final class LogWriter {

    // Static fields
    static LogWriter traceLog = new LogWriter(0, false);
    static LogWriter debugLog = new LogWriter(1, false);
    public static LogWriter infoLog = new LogWriter(2, true);
    static LogWriter errorLog = new LogWriter(3, true);

    // Instance properties
    int level;
    boolean enabled;
    /**
     * Holds the current unfinished line; it is cleared after each emitted line.
     */
    StringBuilder lineBuffer = new StringBuilder();

    // Methods
    private synchronized LogWriter appendChar(char value) {
        if (enabled) {
            lineBuffer.append(value);
            if (value == '\n') {
                AppRuntime.writeLog(level, lineBuffer.toString());
                lineBuffer.setLength(0);
            }
        }
        return this;
    }

    final synchronized LogWriter appendDouble(double value) {
        if (enabled) {
            NumberFormatter.appendTo(value, lineBuffer);
        }
        return this;
    }

    /**
     * Numbers and booleans go straight into lineBuffer without passing through appendChar, since
     * their text never contains a newline.
     */
    final synchronized LogWriter appendInt(int value) {
        if (enabled) {
            lineBuffer.append(value);
        }
        return this;
    }

    final synchronized LogWriter appendObject(Object obj) {
        if(enabled) {
            if (obj == null) {
                append("null");
            }
            else {
                append(obj.toString());
            }
        }
        return this;
    }

    public final synchronized LogWriter append(String str) {
        if (enabled) {
            // A null string appends "null" directly, without a line-break check.
            if (str == null) {
                lineBuffer.append("null");
            }
            else {
                int len = str.length();
                // Each character goes through appendChar, so an embedded newline ends the line
                // mid-string: "a\nb" emits "a\n" and keeps "b".
                for (int n = 0; n < len; n++) {
                    appendChar(str.charAt(n));
                }
            }
        }
        return this;
    }

    final synchronized LogWriter appendBoolean(boolean value) {
        if (enabled) {
            lineBuffer.append(value);
        }
        return this;
    }

    final synchronized LogWriter printlnDouble(double value) {
        appendDouble(value);
        return appendChar('\n');
    }

    final synchronized LogWriter printlnInt(int value) {
        appendInt(value);
        return appendChar('\n');
    }

    /**
     * Both calls run under the same lock, so the value and its newline form one line even while
     * other threads write to this writer.
     */
    public final synchronized LogWriter println(Object obj) {
        appendObject(obj);
        return appendChar('\n');
    }

    final synchronized LogWriter printlnBoolean(boolean value) {
        appendBoolean(value);
        return appendChar('\n');
    }

    /**
     * The constant false return lets the call be used where a boolean is expected.
     */
    final boolean printLine(String str) {
        append(str + "\n");
        return false;
    }

    final int printLineCode(String str) {
        append(str + "\n");
        return 0;
    }

    // Construction
    private LogWriter(int level, boolean enabled) {
        super();
        this.level = level;
        this.enabled = enabled;
    }

}
