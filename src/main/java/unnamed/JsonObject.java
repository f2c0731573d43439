/*
 * Maps keys to JsonValue entries and writes them back as JSON text. The helpers wrap plain Java
 * values: putFlag picks Values.boolTrue or Values.boolFalse, setString wraps a JsonString, and
 * setInt wraps an IntValue. put turns null into Values.nullValue, so a stored value is never null.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON table. Keys keep the order they were first put in, and are written in that order.
 */
final class JsonObject
  extends JsonValue
{
  LinkedHashMap<String, JsonValue> entries = new LinkedHashMap();
  
  /**
   * A missing value (as in {a:}) is stored as null.
   */
  final void put(String key, JsonValue value)
  {
    entries.put(key, value == null ? Values.nullValue : value);
  }
  
  final void putFlag(String key, boolean value)
  {
    put(key, value ? Values.boolTrue : Values.boolFalse);
  }
  
  final void setString(String key, String value)
  {
    put(key, value == null ? null : new JsonString(value));
  }
  
  final void setInt(String key, int value)
  {
    put(key, new IntValue(value));
  }
  
  /**
   * Null when the key is missing.
   */
  final JsonValue get(String key)
  {
    return entries.get(key);
  }
  
  @Override
  final void write(JsonWriter writer)
  {
    writer.writeChar('{');
    // first keeps the comma out before the opening entry, so entries come out as
    // key:value,key:value inside braces, with no trailing comma.
    boolean first = true;
    for (Map.Entry<String, JsonValue> entry : entries.entrySet())
    {
      if (!first) {
        writer.writeChar(',');
      }
      first = false;
      // Keys go through the same escaping as string values, so a key that holds a quote or a
      // newline still reads back.
      JsonString.writeQuoted(writer, entry.getKey());
      writer.writeChar(':');
      entry.getValue().write(writer);
    }
    writer.writeChar('}');
  }
  
  @Override
  final boolean isObject()
  {
    return true;
  }
  
  @Override
  final JsonObject asObject()
  {
    return this;
  }
}
