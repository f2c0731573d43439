/*
 * The JSON false literal: a boolean value that is written as, and read back as, the text false.
 */
package unnamed;

final class FalseValue
  extends JsonValue
{
  @Override
  final void write(JsonWriter writer)
  {
    writer.print("false");
  }
  
  @Override
  final boolean isBoolean()
  {
    return true;
  }
  
  @Override
  final String asString()
  {
    return "false";
  }
}
