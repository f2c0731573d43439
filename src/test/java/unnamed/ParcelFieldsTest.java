/*
 * Round-trips the cn and ed objects through their creators' field-tagged parcel format, written
 * with ParcelWriter. Each object is a header followed by fields that each carry an id and a size.
 * The tests check that every field reads back, that fields with unknown ids are skipped by their
 * size, and that reading stops exactly at the object's end so later data stays readable. Malformed
 * input must raise OverreadException.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.google.android.gms.internal.cn;
import com.google.android.gms.internal.ed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelFieldsTest {

	private static Parcel rewind(Parcel p) {
		// Writing leaves the position at the end, so it goes back to 0 before the creator reads.
		p.setDataPosition(0);
		return p;
	}

	@Test
	public void cnReadsBackWhole() {
		Parcel p = Parcel.obtain();
		CnCreator.writeToParcel(new cn(3, "fence", 7, (short) -2, 1.5, -2.25, 0.5f, 1L << 40), p);
		cn v = (cn) new CnCreator().createFromParcel(rewind(p));
		assertEquals(3, v.a());
		assertEquals("fence", v.f());
		assertEquals(7, v.h());
		assertEquals(-2, v.b());
		assertEquals(1.5, v.c(), 0);
		assertEquals(-2.25, v.d(), 0);
		assertEquals(0.5f, v.e(), 0);
		assertEquals(1L << 40, v.g());
		// The read must consume exactly the bytes that were written.
		assertEquals(p.dataSize(), p.dataPosition());
	}

	@Test
	public void edReadsBackWholeAndKeepsNulls() {
		Parcel p = Parcel.obtain();
		// A null array and an empty one must stay distinct after the round trip.
		ed in = new ed(2, "n", new String[] {"a", "b"}, null, new String[0], "x", null, "z");
		EdCreator.writeToParcel(in, p);
		ed v = (ed) new EdCreator().createFromParcel(rewind(p));
		assertEquals(2, v.a());
		assertEquals("n", v.b());
		assertArrayEquals(new String[] {"a", "b"}, v.c());
		assertNull(v.d());
		assertArrayEquals(new String[0], v.e());
		assertEquals("x", v.f());
		assertNull(v.g());
		assertEquals("z", v.h());
	}

	@Test
	public void unknownFieldsAreSkipped() {
		Parcel p = Parcel.obtain();
		// pos marks the header's place, which endObject completes once the fields are written.
		int pos = ParcelWriter.beginObject(p, 20293);
		// Ids 99 and 42 are unknown to ed's creator and are skipped; id 5 is read as f.
		ParcelWriter.writeString(p, 99, "unknown", false);
		ParcelWriter.writeLong(p, 42, 5L);
		ParcelWriter.writeString(p, 5, "kept", false);
		ParcelWriter.endObject(p, pos);
		// This int must be the next value read, which shows the creator stopped at the object's
		// end.
		p.writeInt(12345);
		ed v = (ed) new EdCreator().createFromParcel(rewind(p));
		assertEquals("kept", v.f());
		assertNull(v.b());
		assertEquals(12345, p.readInt());

		p = Parcel.obtain();
		pos = ParcelWriter.beginObject(p, 20293);
		// cn has no field 8, so the string array is skipped before the int field 7 is read as h.
		ParcelWriter.writeStringArray(p, 8, new String[] {"?"});
		ParcelWriter.writeInt(p, 7, 9);
		ParcelWriter.endObject(p, pos);
		assertEquals(9, ((cn) new CnCreator().createFromParcel(rewind(p))).h());
	}

	@Test
	public void objectPastItsEndIsRefused() {
		Parcel p = Parcel.obtain();
		// The header claims a 4-byte body, too short for the int field after it, so that field
		// runs past the object's end.
		ParcelWriter.writeFieldHeader(p, 20293, 4);
		ParcelWriter.writeInt(p, 7, 1);
		assertRefused(rewind(p));
		// A field of the wrong size, and a header that is no object's.
		p = Parcel.obtain();
		int pos = ParcelWriter.beginObject(p, 20293);
		// Field 7 is an int in cn, but here it carries a long's size.
		ParcelWriter.writeLong(p, 7, 1L);
		ParcelWriter.endObject(p, pos);
		assertRefused(rewind(p));
		p = Parcel.obtain();
		// A plain int field stands where an object header is expected.
		ParcelWriter.writeInt(p, 1000, 1);
		assertRefused(rewind(p));
	}

	private static void assertRefused(Parcel p) {
		try {
			new CnCreator().createFromParcel(p);
			fail("read an invalid object");
		} catch (OverreadException expected) {
			// The exception message reports the parcel position.
			assertTrue(expected.getMessage().contains("Parcel: pos="));
		}
	}

	@Test
	public void booleanByteConverterRoundTrips() {
		assertEquals(1, BooleanByteConverter.toByte(true));
		assertEquals(0, BooleanByteConverter.toByte(false));
		// Null maps to -1, and any byte other than 0 or 1, such as 2, reads back as null.
		assertEquals(-1, BooleanByteConverter.toByte(null));
		assertEquals(Boolean.TRUE, BooleanByteConverter.toBoolean((byte) 1));
		assertEquals(Boolean.FALSE, BooleanByteConverter.toBoolean((byte) 0));
		assertNull(BooleanByteConverter.toBoolean((byte) -1));
		assertNull(BooleanByteConverter.toBoolean((byte) 2));
	}
}
