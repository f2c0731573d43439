/*
 * A forward-only cursor: position starts at 0 and stops at text.length(), so reads at the end keep
 * returning 0.
 */
package unnamed;

/**
 * Reads a string one character at a time. At the end, peek and next give the character 0.
 */
final class CharReader
{
  String text;
  int position;
  
  CharReader(String text)
  {
    this.text = text;
  }
  
  final char peek()
  {
    return position < text.length() ? text.charAt(position) : '\0';
  }
  
  final char next()
  {
    char c = peek();
    // At the end, next returns 0 without moving; on "ab" at position 2 it gives '\0' and position
    // stays 2.
    if (hasMore()) {
      position += 1;
    }
    return c;
  }
  
  /**
   * Steps past c only when it is the next character.
   */
  final boolean accept(char c)
  {
    if ((hasMore()) && (text.charAt(position) == c))
    {
      position += 1;
      return true;
    }
    return false;
  }
  
  final boolean hasMore()
  {
    return position < text.length();
  }
}
