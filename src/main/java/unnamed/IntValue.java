/*
 * JSON integer value that writes its int and reports itself as a number; when read as a double,
 * the int is widened.
 */
package unnamed;

final class IntValue
  extends JsonValue
{
  int value;
  
  IntValue(int value)
  {
    this.value = value;
  }
  
  @Override
  final void write(JsonWriter writer)
  {
    writer.print(value);
  }
  
  @Override
  final boolean isNumber()
  {
    return true;
  }
  
  @Override
  final double asDouble()
  {
    return value;
  }
  
  @Override
  final int asInt()
  {
    return value;
  }
}
