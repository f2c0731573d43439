/*
 * Drives LicenseChecker end to end against a fake licensing service bound through Robolectric, and
 * replies with texts signed by a key pair made here. Each verdict the AdListener callback receives
 * goes into a queue. A test calls ask() to start a check, whose bind hands the nonce, package and
 * listener to TestStore. It then calls answer() or reply() to push a reply through that listener
 * and drain the checker's looper before taking one outcome. A fresh checker over a new
 * LicenseStorage is built for each test and destroyed after it, while the key pair is made once
 * and shared.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.licensing.ILicenseResultListener;
import com.android.vending.licensing.ILicensingService;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: the licence reply's verification, through the program's own checker. The test makes its own
 * RSA key pair and its own store, which answers each check as the test says.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseVerificationTest {

	/**
	 * Serves as the action of the intent the shadow routes and as the descriptor attachInterface
	 * registers.
	 */
	private static final String LICENSING = ILicensingService.class.getName();
	/**
	 * Labels queued by the callback; error outcomes from setListener arrive as their enum names
	 * instead.
	 */
	private static final String REFUSED = "refused", RETRY = "retry", OVER_QUOTA = "over quota", ALLOWED = "allowed";
	/**
	 * Static and filled only when null, so only the first test pays for generating the pair.
	 */
	private static KeyPair keys; // the test's own, never the product's

	/** The test's store: takes each check and keeps its nonce, package and reply listener. */
	static final class TestStore extends Binder implements ILicensingService {
		/**
		 * Each call to a() overwrites these three fields, so they always describe the latest
		 * check.
		 */
		int nonce;
		String packageName;
		ILicenseResultListener listener;

		TestStore() {
			// Registering under the licensing descriptor lets a local interface lookup return this
			// object itself, so calls reach a() without a Parcel.
			attachInterface(this, LICENSING);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public void a(int nonce, String packageName, ILicenseResultListener listener) {
			this.nonce = nonce;
			this.packageName = packageName;
			this.listener = listener;
		}
	}

	private final TestStore store = new TestStore();
	/**
	 * One entry per callback; poll() gives null when the callback was never told anything, which
	 * the time-out test checks.
	 */
	private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<String>();
	private final AdListener callback = new AdListener() {
		public void onReady() {
			outcomes.add(ALLOWED);
		}

		public void setListener(AdOptions error) {
			outcomes.add(error.name());
		}

		public void onResult(boolean retry, boolean overQuota) {
			// Retry wins over over-quota, and with both false the outcome is REFUSED.
			outcomes.add(retry ? RETRY : overQuota ? OVER_QUOTA : REFUSED);
		}
	};
	private LicenseChecker checker;
	private String version;

	@Before
	public void setUp() throws Exception {
		if (keys == null) {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			keys = generator.generateKeyPair();
		}
		Application app = RuntimeEnvironment.getApplication();
		// Binds for the licensing action aimed at the store package resolve to this test store.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(LICENSING).setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "TestStore"), store);
		// The checker holds the test pair's public key, base64 without line breaks, so only
		// replies signed by sign() can verify.
		checker = new LicenseChecker(app, new LicenseStorage(app, new LicenseRequest(new byte[20], app.getPackageName(), "device", "user")),
				Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
		// The app's versionCode as text, the version field each reply carries.
		version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
	}

	@After
	public void tearDown() {
		checker.destroy();
	}

	private static String sign(String data) throws Exception {
		// SHA1withRSA over the text's default-charset bytes, returned as base64 without line
		// breaks.
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(keys.getPrivate());
		signature.update(data.getBytes());
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	/** Starts a check; the store takes it once the bind connects. */
	private void ask() {
		checker.checkLicense(callback);
		// Idling the main looper completes the bind, after which the store holds this check's
		// nonce, package and listener.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The signed text for the asked check, from its code, nonce, package, version, user and time. */
	private String data(int code, int nonce, String packageName, String version, String user, long time) {
		// Pipe-joined in this order: code 0, nonce 7, package p, version 3, user "user", time t
		// gives "0|7|p|3|user|t".
		return code + "|" + nonce + "|" + packageName + "|" + version + "|" + user + "|" + time;
	}

	private String data(int code) {
		// Fills every field with a value the check should accept: the store's latest nonce and
		// package, the app's version, a user and the current time.
		return data(code, store.nonce, store.packageName, version, "user", System.currentTimeMillis());
	}

	/** The store's reply to the asked check, and what the callback was told. */
	private String answer(int code, String data, String signature) throws Exception {
		store.listener.verifyLicense(code, data, signature);
		// The reply is handled on the checker's handler thread, so its looper must be drained
		// before the outcome is polled.
		shadowOf(checker.handler.getLooper()).idle(); // the checker's thread has handled it
		return outcomes.poll();
	}

	/** The store's reply to the asked check with that text, signed by the test's key. */
	private String reply(int code, String data) throws Exception {
		return answer(code, data, sign(data));
	}

	@Test
	public void aSignedLicensedReplyAllowsWhileTheLicenceLastsAndARefusalEndsIt() throws Exception {
		ask();
		// Code 0 grants, and its signed text becomes the stored licence; getLicenseSignature is
		// expected to give back that same text.
		String licence = data(0);
		assertEquals(ALLOWED, reply(0, licence));
		assertNotNull(checker.getLicenseData());
		assertEquals(licence, checker.getLicenseSignature());
		ask();
		// Code 4 with no data still allows, because a current licence is stored.
		assertEquals(ALLOWED, answer(4, null, null)); // a retry keeps the licence while it lasts
		ask();
		assertEquals(ALLOWED, reply(2, data(2)));
		ask();
		// Code 1 refuses and clears both stored values.
		assertEquals(REFUSED, reply(1, data(1)));
		assertNull(checker.getLicenseData());
		assertNull(checker.getLicenseSignature());
		ask();
		// 2 * 86400000 ms puts the timestamp two days back, which is refused even with a valid
		// signature.
		assertEquals(REFUSED, reply(0, data(0, store.nonce, store.packageName, version, "user", System.currentTimeMillis() - 2 * 86400000L)));
	}

	@Test
	public void repliesThatFailVerificationAreRefusedAndLeaveNoLicence() throws Exception {
		long now = System.currentTimeMillis();
		ask();
		// The signature covers the text with an extra "0" appended, so it can't match the text
		// sent.
		assertEquals("bad signature", REFUSED, answer(0, data(0), sign(data(0) + "0")));
		ask();
		// Each of these replies is signed correctly but changes one field away from the asked
		// check.
		assertEquals("another nonce", REFUSED, reply(0, data(0, store.nonce + 1, store.packageName, version, "user", now)));
		ask();
		assertEquals("another package", REFUSED, reply(0, data(0, store.nonce, "com.example.other", version, "user", now)));
		ask();
		assertEquals("another version", REFUSED, reply(0, data(0, store.nonce, store.packageName, version + "1", "user", now)));
		ask();
		assertEquals("no user", REFUSED, reply(0, data(0, store.nonce, store.packageName, version, "", now)));
		ask();
		// Only five fields, with the timestamp left out.
		assertEquals("five fields", REFUSED, reply(0, "0|" + store.nonce + "|" + store.packageName + "|" + version + "|user"));
		// For codes 0 to 2, a missing signature or missing data is refused.
		for (int code = 0; code <= 2; code++) {
			ask();
			assertEquals("unsigned " + code, REFUSED, answer(code, data(code), null));
			ask();
			assertEquals("no data " + code, REFUSED, answer(code, null, sign(data(code))));
		}
		assertNull(checker.getLicenseData());
	}

	@Test
	public void theOtherCodesTakeTheirPaths() throws Exception {
		// Pairs each code with its expected outcome; code 99 has no path of its own and ends as
		// REFUSED.
		int[] codes = { 4, 257, 5, 258, 259, 3, 99 };
		String[] paths = { RETRY, RETRY, OVER_QUOTA, "INVALID_PACKAGE_NAME", "NON_MATCHING_UID", "NOT_MARKET_MANAGED", REFUSED };
		for (int i = 0; i < codes.length; i++) {
			ask();
			assertEquals("code " + codes[i], paths[i], answer(codes[i], null, null));
		}
	}

	@Test
	public void aReplyAfterTheTimeOutIsIgnored() throws Exception {
		ask();
		// Ten seconds on the main looper end the wait, and the checker reports it as a retry.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(RETRY, outcomes.poll(5, TimeUnit.SECONDS));
		shadowOf(checker.handler.getLooper()).idle();
		// A reply after the time-out tells the callback nothing and stores no licence.
		assertNull(reply(0, data(0)));
		assertNull(checker.getLicenseData());
	}

	@Test
	public void signatureVerifierAnswersFalseForAGoodSignatureAndTrueForABadOne() throws Exception {
		String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		// verifySignature answers false when the signature matches and true when it doesn't, so
		// its result reads as a failure flag.
		assertFalse(SignatureVerifier.verifySignature(key, "message", sign("message")));
		assertTrue(SignatureVerifier.verifySignature(key, "message", sign("massage")));
	}
}
