/*
 * The JSON null literal: write prints null, and every query keeps its default answer.
 */
package unnamed;

final class NullValue
  extends JsonValue
{
  @Override
  final void write(JsonWriter writer)
  {
    writer.print("null");
  }
}
