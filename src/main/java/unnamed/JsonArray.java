/*
 * An ordered JSON array of JsonValue elements. add replaces null with Values.nullValue, so write
 * can call write on every element in turn and put them, comma-separated, inside brackets.
 */
package unnamed;

import java.util.ArrayList;

final class JsonArray
  extends JsonValue
{
  ArrayList<JsonValue> items = new ArrayList();
  
  /**
   * A missing element (as in [1,]) is stored as null.
   */
  final void add(JsonValue value)
  {
    items.add(value == null ? Values.nullValue : value);
  }
  
  final JsonValue get(int index)
  {
    return items.get(index);
  }
  
  final int size()
  {
    return items.size();
  }
  
  @Override
  final void write(JsonWriter writer)
  {
    writer.writeChar('[');
    for (int i = 0; i < items.size(); i++)
    {
      // A comma goes before every element except the first, so there is never a trailing comma.
      if (i > 0) {
        writer.writeChar(',');
      }
      get(i).write(writer);
    }
    writer.writeChar(']');
  }
  
  @Override
  final boolean isArray()
  {
    return true;
  }
  
  @Override
  final JsonArray asArray()
  {
    return this;
  }
}
