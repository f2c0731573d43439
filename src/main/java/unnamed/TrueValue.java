/*
 * The JSON true literal: writes the bare token and reports itself boolean.
 */
package unnamed;

final class TrueValue
  extends JsonValue
{
  @Override
  final void write(JsonWriter writer)
  {
    writer.print("true");
  }
  
  @Override
  final boolean isBoolean()
  {
    return true;
  }
}
