/*
 * Shared JSON value singletons for true, false and null.
 */
package unnamed;

public final class Values
{
  static JsonValue boolTrue = new TrueValue();
  static JsonValue boolFalse = new FalseValue();
  static JsonValue nullValue = new NullValue();
}
