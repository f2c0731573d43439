/*
 * All the print and write methods append to one TextBuffer, so a value tree's write calls build
 * the whole text in memory first. flush encodes that text as UTF-8 and only then opens the file.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects JSON text; flush() writes all of it to the file, replacing what was there. Made with a
 * null file it only collects, and toString() gives the text.
 */
final class JsonWriter
{
  File file;
  TextBuffer buffer = new TextBuffer();
  
  JsonWriter(File file)
  {
    this.file = file;
  }
  
  final void print(String str)
  {
    buffer.append(str);
  }
  
  final void print(int value)
  {
    buffer.append(Integer.toString(value));
  }
  
  final void writeChar(char c)
  {
    buffer.append(c);
  }
  
  final void writeString(String str)
  {
    buffer.append(str);
  }
  
  final void flush()
  {
    if (file == null) {
      return;
    }
    try
    {
      OutputStream out = new FileOutputStream(file);
      try
      {
        out.write(buffer.toString().getBytes("UTF-8"));
      }
      finally
      {
        out.close();
      }
    }
    catch (IOException e)
    {
      // A failed open or write is only logged; flush returns normally, so a caller cannot tell
      // that the save did not happen.
      LogWriter.errorLog.append("Failed to write ").println(file);
    }
  }
  
  @Override
  public final String toString()
  {
    return buffer.toString();
  }
}
