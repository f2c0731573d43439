package unnamed;

final class JsonString
  extends JsonValue
{
  String value;
  
  JsonString(String value)
  {
    this.value = value;
  }
  
  /**
   * Quotes and escapes text the way JsonParser reads it back. Characters outside printable ASCII
   * are written as \\uXXXX, so the text survives any file encoding.
   */
  static void writeQuoted(JsonWriter writer, String text)
  {
    writer.writeChar('"');
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if ((c == '"') || (c == '\\'))
      {
        writer.writeChar('\\');
        writer.writeChar(c);
      }
      else if (c == '\n')
      {
        writer.writeString("\\n");
      }
      else if (c == '\r')
      {
        writer.writeString("\\r");
      }
      else if (c == '\t')
      {
        writer.writeString("\\t");
      }
      else if ((c < ' ') || (c > '~'))
      {
        // Example: char 0xE9 is written as \\u00e9.
        String hex = Integer.toHexString(c);
        writer.writeString("\\u0000".substring(0, 6 - hex.length()));
        writer.writeString(hex);
      }
      else
      {
        writer.writeChar(c);
      }
    }
    writer.writeChar('"');
  }
  
  @Override
  final void write(JsonWriter writer)
  {
    writeQuoted(writer, value);
  }
  
  @Override
  final String asString()
  {
    return value;
  }
}
