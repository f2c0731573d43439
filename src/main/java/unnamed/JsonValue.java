/*
 * The common base of the JSON tree; each subclass overrides only the queries that fit it. Callers
 * test with isObject or isArray, or call asObject or asArray and check for null, before going
 * deeper.
 */
package unnamed;

/**
 * A parsed JSON value. Each kind answers only for itself: the defaults say "not this kind", and
 * asString gives the value's JSON text.
 */
abstract class JsonValue
{
  abstract void write(JsonWriter writer);
  
  boolean isObject()
  {
    return false;
  }
  
  boolean isArray()
  {
    return false;
  }
  
  boolean isNumber()
  {
    return false;
  }
  
  boolean isBoolean()
  {
    return false;
  }
  
  JsonObject asObject()
  {
    return null;
  }
  
  JsonArray asArray()
  {
    return null;
  }
  
  String asString()
  {
    // A writer made with a null file only collects text, so this never touches the disk; a
    // NullValue, for example, gives "null".
    JsonWriter writer = new JsonWriter(null);
    write(writer);
    return writer.toString();
  }
  
  double asDouble()
  {
    return 0.0D;
  }
  
  /**
   * Truncates toward zero, so 2.9 gives 2.
   */
  int asInt()
  {
    return (int)asDouble();
  }
}
