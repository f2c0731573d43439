/*
 * Wraps one StringBuilder. clear() uses setLength(0), which keeps the capacity, so the buffer is
 * reused without a new builder.
 */
package unnamed;

/**
 * Reusable text builder; clear() empties it for the next use.
 */
final class TextBuffer
{
  StringBuilder text = new StringBuilder();
  
  final void append(char c)
  {
    text.append(c);
  }
  
  final void append(String str)
  {
    text.append(str);
  }
  
  final void clear()
  {
    text.setLength(0);
  }
  
  @Override
  public final String toString()
  {
    return text.toString();
  }
}
