/*
 * Checks the Binder stub and proxy pairs for the tile provider and the object wrapper. asInterface
 * turns an IBinder into a delegate, a tile request made on it travels through a Parcel transaction
 * into the local provider and back, and the interface transaction answers with each descriptor; a
 * null binder gives a null delegate.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderStubsTest {

	/** A provider that draws its request into the tile, and has no tile at zoom 0. */
	static final class Provider extends TileProviderStub {
		@Override
		public Tile getTile(int x, int y, int zoom) {
			// Puts x and y into the tile's width and height and the zoom into its single data
			// byte, so the test can see each argument arrive; zoom 0 tests a null reply.
			return zoom == 0 ? null : new Tile(x, y, new byte[] {(byte) zoom});
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	static final class Wrapper extends ObjectWrapperStub {
		Wrapper() {
			// Registers this object under the descriptor, so asInterface finds it locally and
			// returns it as is instead of wrapping it in a proxy.
			attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	private static String descriptor(IBinder binder) throws Exception {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		// INTERFACE_TRANSACTION is the standard call a Binder answers by writing its descriptor
		// into the reply; transact returns true when it was handled.
		assertTrue(binder.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
		return reply.readString();
	}

	@Test
	public void tileComesBackAcrossTheBinder() throws Exception {
		Provider provider = new Provider();
		TileProviderDelegate delegate = TileProviderStub.asInterface(provider);
		// Even for a local provider, asInterface returns the proxy here, so the getTile below goes
		// through the Parcel path instead of a direct call.
		assertTrue(delegate instanceof TileProviderProxy);
		assertSame(provider, delegate.asBinder());
		Tile tile = delegate.getTile(3, -4, 12);
		assertEquals(3, tile.width);
		assertEquals(-4, tile.height);
		assertArrayEquals(new byte[] {12}, tile.data);
		assertNull(delegate.getTile(1, 2, 0));
		assertEquals("com.google.android.gms.maps.model.internal.ITileProviderDelegate", descriptor(provider));
		assertNull(TileProviderStub.asInterface(null));
	}

	@Test
	public void objectWrapperAsInterface() throws Exception {
		assertNull(ObjectWrapperStub.asInterface(null));
		Wrapper local = new Wrapper();
		assertSame(local, ObjectWrapperStub.asInterface(local));
		Binder foreign = new Binder();
		// A plain Binder has no local interface attached, so asInterface wraps it in a proxy that
		// holds that binder.
		IObjectWrapper proxy = ObjectWrapperStub.asInterface(foreign);
		assertTrue(proxy instanceof ObjectWrapperProxy);
		assertSame(foreign, proxy.asBinder());
		assertEquals("com.google.android.gms.dynamic.IObjectWrapper", descriptor(local));
	}
}
