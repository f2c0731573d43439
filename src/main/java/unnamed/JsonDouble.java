/*
 * A JSON number held as a double. write prints it with Double.toString, and asDouble returns it,
 * which JsonValue.asInt then truncates.
 */
package unnamed;

final class JsonDouble
  extends JsonValue
{
  double value;
  
  JsonDouble(double value)
  {
    this.value = value;
  }
  
  /**
   * Always has a '.' or an exponent (2.0, 1.0E10), so it reads back as a JsonDouble.
   */
  @Override
  final void write(JsonWriter writer)
  {
    writer.print(Double.toString(value));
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
}
