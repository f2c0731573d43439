/*
 * Parses a lenient JSON dialect from a CharReader into JsonObject, JsonArray and scalar values,
 * and writes tables and arrays back through a JsonStream's writer. parseValue dispatches on the
 * first non-whitespace character and recurses for nested containers, while parseKey,
 * parseQuotedString and parseNumber consume the tokens. Keys may be bare identifiers or single- or
 * double-quoted, and a key with no colon becomes a true flag. Malformed input yields null rather
 * than an exception. The static buffer is shared by every string and key parse and is cleared at
 * the start of each, so parses must not run at the same time.
 */
package unnamed;

final class JsonParser {

	// Static fields
	static TextBuffer buffer = new TextBuffer();

	// Static methods
	static JsonObject parseTable(String str) {
		JsonObject result = null;
		
		JsonValue value = str == null ? null : parseValue(new CharReader(str));
		// A top-level value that is not an object, such as "[1,2]", gives null, as does a parse
		// failure.
		if (value != null && value.isObject()) {
			result = value.asObject();
		}
		return result;
	}

	/**
	 * Same as parseTable but reads from the stream's reader; a stream with no reader gives null
	 * through readValue.
	 */
	static JsonObject readTable(JsonStream stream) {
		JsonObject result = null;
		
		JsonValue value = readValue(stream);
		if (value != null && value.isObject()) {
			result = value.asObject();
		}
		return result;
	}

	private static JsonValue parseValue(CharReader reader) {
		JsonValue result = null;
		skipWhitespace(reader);
		
		char c = reader.peek();
		
		// The character is only peeked here, so each branch consumes its own opening bracket or
		// token.
		if (c == '{') {
			skipWhitespace(reader);
			if (reader.accept('{')) {
				skipWhitespace(reader);
				JsonObject table = new JsonObject();
				
				if (reader.accept('}')) {
					result = table;
				}
				else {
					boolean first = true;
					
					// Entries are read until no comma follows; a missing closing brace leaves
					// result null, so the whole object is discarded.
					while (first || reader.accept(',')) {
						first = false;
						
						String key = parseKey(reader);
						skipWhitespace(reader);
						
						if (reader.accept(':')) {
							skipWhitespace(reader);
							// A nested failure returns null, which is stored under the key as is.
							JsonValue value = parseValue(reader);
							table.put(key, value);
						}
						else {
							// A bare key without a colon, as in "{debug, level: 2}", is stored as
							// a flag set to true.
							table.putFlag(key, true);
						}
						skipWhitespace(reader);
					}
					if (reader.accept('}')) {
						result = table;
					}
				}
			}
		}
		
		else if (c == '[') {
			skipWhitespace(reader);
			if (reader.accept('[')) {
				skipWhitespace(reader);
				JsonArray array = new JsonArray();
				
				if (reader.accept(']')) {
					result = array;
				}
				else {
					boolean first = true;
					while (first || reader.accept(',')) {
						first = false;
						
						JsonValue value = parseValue(reader);
						array.add(value);
						skipWhitespace(reader);
					}
					// Without the closing bracket the array is dropped and null is returned.
					if (reader.accept(']')) {
						result = array;
					}
				}
			}
		}
		
		else if (c == '-' || c >= '0' && c <= '9') {
			result = parseNumber(reader);
		}
		
		else if (c == '"' || c == '\'') {
			String str = parseQuotedString(reader);
			if (str.length() == 0) {
				result = new JsonString("");
			}
			else {
				c = str.charAt(0);
				// Quoted words true, false and null become the shared literal values, so 'true'
				// parses as Values.boolTrue, not a string.
				if (c == 't' && str.equals("true")) {
					result = Values.boolTrue;
				}
				else if (c == 'f' && str.equals("false")) {
					result = Values.boolFalse;
				}
				else if (c == 'n' && str.equals("null")) {
					result = Values.nullValue;
				}
				else {
					result = new JsonString(str);
				}
			}
		}
		
		else if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_' || c == '$') {
			// Unquoted words go through parseKey, so they hold only letters, underscore and
			// dollar; "abc1" yields "abc" and leaves the digit unread.
			String str = parseKey(reader);
			if (str.length() == 0) {
				result = new JsonString("");
			}
			else {
				c = str.charAt(0);
				if (c == 't' && str.equals("true")) {
					result = Values.boolTrue;
				}
				else if (c == 'f' && str.equals("false")) {
					result = Values.boolFalse;
				}
				else if (c == 'n' && str.equals("null")) {
					result = Values.nullValue;
				}
				else {
					result = new JsonString(str);
				}
			}
		}
		// A character matching no branch, such as '}' or ')', leaves result null.
		return result;
	}

	static void writeArray(JsonStream stream, JsonArray array) {
		JsonWriter writer = stream.writer();
		// A non-null array is followed by a newline, while the empty placeholder is written
		// without one.
		if (array != null) {
			array.write(writer);
			writer.writeChar('\n');
		}
		else {
			LogWriter.debugLog.println("Saving empty property list.");
			writer.writeString("[]");
		}
		writer.flush();
	}

	static void writeTable(JsonStream stream, JsonObject table) {
		JsonWriter writer = stream.writer();
		if (table != null) {
			table.write(writer);
			writer.writeChar('\n');
		}
		else {
			LogWriter.debugLog.println("Saving empty property table.");
			writer.writeString("{}");
		}
		writer.flush();
	}

	static JsonArray readArray(JsonStream stream) {
		JsonArray result = null;
		JsonValue value = readValue(stream);
		if (value != null && value.isArray()) {
			result = value.asArray();
		}
		return result;
	}

	private static void skipWhitespace(CharReader reader) {
		// Besides control characters and space, every character above '~', such as 'é', is skipped
		// as whitespace.
		char c;
		
		// While not at end of source and current character is whitespace:
		for (c = reader.peek(); reader.hasMore() && (c <= ' ' || c > '~'); c = reader.peek()) {
			// Advance to next character.
			reader.next();
		}
	}

	private static String parseQuotedString(CharReader reader) {
		skipWhitespace(reader);
		
		// Get opening quotation character:
		int quote = reader.accept('"') ? '"' : reader.accept('\'') ? '\'' : '"';
		// With no opening quote, the delimiter defaults to a double quote and the current
		// character is read as content.
		String result;
		
		if (!reader.hasMore())
			result = "";
		else {
			int index = 0;
			buffer.clear();
			char c;
			// Reading stops at the matching quote, which is consumed and not appended, or at end
			// of input.
			for (c = reader.next(); reader.hasMore() && c != quote; c = reader.next()) {
				if (c == '\\') {
					c = reader.next();
					if (c == 'b') {
						buffer.append('\b');
					}
					
					else if (c == 'f') {
						buffer.append('\f');
					}
					
					else if (c == 'n') {
						buffer.append('\n');
					}
					
					else if (c == 'r') {
						buffer.append('\r');
					}
					
					else if (c == 't') {
						buffer.append('\t');
					}
					
					else if (c == 'u') {
						int codePoint = 0;
						for (index = 0; index < 4; index++) {
							if (reader.hasMore()) {
								int hexDigit = Character.digit(reader.next(), 16);
								codePoint = codePoint << 4 | Math.max(hexDigit, 0);
							}
						}
						buffer.append((char) codePoint);
					}
					else {
						// Any other escaped character, such as \" or \\, is kept literally.
						buffer.append(c);
					}
				}
				else {
					buffer.append(c);
				}
			}
			result = buffer.toString();
		}
		return result;
	}

	private static JsonValue readValue(JsonStream stream) {
		JsonValue result;
		CharReader reader = stream.reader();
		if (reader == null) {
			result = null;
		}
		else {
			result = parseValue(reader);
		}
		return result;
	}

	private static String parseKey(CharReader reader) {
		skipWhitespace(reader);
		char c = reader.peek();
		String result;
		
		if (c == '"' || c == '\'') {
			result = parseQuotedString(reader);
		}
		else {
			// An unquoted key is the run of letters, underscore and dollar at the cursor; it is
			// empty if the cursor is on anything else, such as a digit.
			buffer.clear();
			boolean finished = false;
			while (!finished && reader.hasMore()) {
				if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_' || c == '$') {
					reader.next();
					buffer.append(c);
					c = reader.peek();
				}
				else {
					finished = true;
				}
			}
			result = buffer.toString();
		}
		return result;
	}

	private static JsonValue parseNumber(CharReader reader) {
		skipWhitespace(reader);
		boolean negate = false;
		double value = 0.0;
		boolean decimal = false;
		negate = reader.accept('-');
		if (negate)
			skipWhitespace(reader);
		
		int digit = reader.peek();
		// Digits accumulate in a double, so very long integers lose precision but do not overflow.
		for (; reader.hasMore() && digit >= '0' && digit <= '9'; digit = reader.peek()) {
			reader.next();
			digit -= '0';
			value = value * 10.0 + digit;
		}
		
		if (reader.accept('.')) {
			decimal = true;
			double fractional = 0.0;
			double divisor = 0.0;
			
			digit = reader.peek();
			for (; reader.hasMore() && digit >= '0' && digit <= '9'; digit = reader.peek()) {
				reader.next();
				digit -= '0';
				fractional = fractional * 10.0 + digit;
				divisor++;
			}
			// The fraction is scaled by its digit count: "12.05" gives 12 plus 5 / 10^2 = 12.05.
			value += fractional / Math.pow(10.0, divisor);
		}
		
		if (reader.accept('e') || reader.accept('E')) {
			// With no sign, the exponent is positive.
			boolean negExp = false;
			if (reader.accept('+'))
				negExp = false;
			else if (reader.accept('-'))
				negExp = true;
			
			double expValue = 0.0;
			digit = reader.peek();
			for (; reader.hasMore() && digit >= '0' && digit <= '9'; digit = reader.peek()) {
				reader.next();
				digit -= '0';
				expValue = expValue * 10.0 + digit;
			}
			// "1.5e2" multiplies by 10^2 to get 150.0; a negative exponent divides instead.
			if (negExp)
				value /= Math.pow(10.0, expValue);

			else {
				value *= Math.pow(10.0, expValue);
			}
		}
		if (negate)
			value *= -1.0;
		
		// Whole values that fit an int become IntValue, so "1e3" gives IntValue 1000. A written
		// point keeps a double, as in "2.0", and 3000000000 saturates the int cast, so the
		// inequality keeps it a JsonDouble.
		if (decimal || value != (int) value) {
			return new JsonDouble(value);
		}
		
		return new IntValue((int) value);
	}

}
