/*
 * Exercises JsonParser's lenient reading of tables and its writing them back through JsonStream
 * files. Tables may use bare keys and values, single quotes, and keys with no value. Numbers
 * become IntValue or JsonDouble depending on their text. Quoted true and null stay typed, and
 * malformed input gives null or NullValue entries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: JSON (JsonParser reading and writing the runtime's files). */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	@Before
	public void attach() {
		// Attaches a freshly built activity to AppRuntime before each test, for the file tests to
		// use.
		AppRuntime.attachActivity(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void parsesATableAndWritesItBackToAFile() {
		JsonObject table = JsonParser.parseTable(
				"{ \"n\": -12, list: [1, 2.5, 'x'], name: \"a\\\"b\", bare: fast, debug, on: true, off: false, none: null }");
		assertEquals(-12, table.get("n").asInt());
		JsonArray list = table.get("list").asArray();
		assertEquals(3, list.size());
		assertEquals(2.5, list.get(1).asDouble(), 0.0);
		assertEquals("x", list.get(2).asString());
		assertEquals("a\"b", table.get("name").asString());
		assertEquals("fast", table.get("bare").asString());
		assertTrue(table.get("debug").isBoolean());
		// A key with no value reads as boolean true, and booleans read back as text.
		assertEquals("true", table.get("debug").asString());
		assertEquals("false", table.get("off").asString());
		assertTrue(table.get("none") instanceof NullValue);

		JsonStream file = new JsonStream("t.txt");
		JsonParser.writeTable(file, table);
		// The comparison uses asString of the whole table, so the file round trip must keep every
		// key and value.
		assertEquals(table.asString(), JsonParser.readTable(new JsonStream("t.txt")).asString());
	}

	@Test
	public void numbersAreIntsOnlyWhenWholeWithoutAPoint() {
		JsonArray n = JsonParser.parseTable("{n:[1e3, 1.0, 3000000000, -2.5e-1, 1.25, 7E+2]}").get("n").asArray();
		// 1e3 has an exponent but no point and is whole, so it is an IntValue; 1.0 is whole but
		// has a point, so it is a double; 3000000000 has no point but does not fit an int, so it
		// is a double too; 7E+2 gives 700.
		assertTrue(n.get(0) instanceof IntValue);
		assertEquals(1000, n.get(0).asInt());
		assertTrue(n.get(1) instanceof JsonDouble);
		assertTrue(n.get(2) instanceof JsonDouble);
		assertEquals(3e9, n.get(2).asDouble(), 0.0);
		assertEquals(-0.25, n.get(3).asDouble(), 0.0);
		assertEquals(1.25, n.get(4).asDouble(), 0.0);
		assertEquals(700, n.get(5).asInt());
	}

	@Test
	public void escapesAndQuotes() {
		JsonObject t = JsonParser.parseTable("{'s': 'it\\'s \\u0041\\n\\t\\\\\\/', q: \"true\", e: '', w: 'null'}");
		assertEquals("it's A\n\t\\/", t.get("s").asString());
		// Quoted "true" is still a TrueValue and quoted 'null' a NullValue, so quoting these words
		// does not turn them into text.
		assertTrue(t.get("q") instanceof TrueValue);
		assertEquals("", t.get("e").asString());
		assertTrue(t.get("w") instanceof NullValue);
	}

	@Test
	public void malformedInputGivesNullOrMissingValues() {
		// An unclosed table, an array at the top level, null, or an unclosed inner array each give
		// null; a missing file also reads as null.
		assertNull(JsonParser.parseTable("{a:1"));
		assertNull(JsonParser.parseTable("[1]"));
		assertNull(JsonParser.parseTable(null));
		assertNull(JsonParser.parseTable("{a:[1"));
		// A trailing comma adds a NullValue entry, giving size 2, and b with nothing after its
		// colon still parses.
		JsonArray a = JsonParser.parseTable("{a:[1,], b:}").get("a").asArray();
		assertEquals(2, a.size());
		assertTrue(a.get(1) instanceof NullValue);
		assertNull(JsonParser.readTable(new JsonStream("missing.txt")));
	}
}
