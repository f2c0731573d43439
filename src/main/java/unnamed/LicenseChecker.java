package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.licensing.ILicensingService;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

/*
    Checks through the Google Play licensing service whether the user is licensed to use the application.
 */

public final class LicenseChecker implements ServiceConnection {
	
	// Instance of SecureRandom
	static final SecureRandom random = new SecureRandom();
	
	// Stores and evaluates license results.
	private final LicenseStorage validator;
	
	// An ILicensingService object. An instance of this interface is used to interact with the remote licensing service.
	private ILicensingService service;
	
	// The public key
	PublicKey publicKey;
	
	// The context
	private final Context context;
	
	// The package name
	private final String packageName;
	
	// The version code of the application
	private final String versionCode;
	
	// Requests sent to the service that are awaiting a response
	final Set pendingRequests = new HashSet();
	
	// Requests waiting to be sent to the service
	private final Queue queuedRequests = new LinkedList();
	
	// Handler on a background thread
	Handler handler;
	
	// Initialize everything
	public LicenseChecker(Context mainContext, LicenseStorage licenseValidator, String encodedPublicKey) {
		// A bad key throws IllegalArgumentException here. An unknown package leaves versionCode
		// empty.
		context = mainContext;
		validator = licenseValidator;
		publicKey = decodePublicKey(encodedPublicKey);
		packageName = this.context.getPackageName();
		versionCode = getVersionCode(mainContext, packageName);
		// Each checker starts its own thread. Only destroy() quits its looper.
		HandlerThread handlerThread = new HandlerThread("xyz");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	/**
	 * Returns the version code of the given package, or an empty string if it cannot be found.
	 * @param mainContext The main application context
	 * @param packageName The package name
	 */
	private static String getVersionCode(Context mainContext, String packageName) {
		// Stays empty if the package lookup throws NameNotFoundException.
		String versionCode = "";
		
		try {
			PackageInfo packageInfo = mainContext.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = String.valueOf(packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) { 
			
		}
		
		return versionCode;
	}

	/**
	 * Decodes a Base64-encoded X.509 RSA public key.
	 * 
	 * @param encodedPublicKey The public key
	 * 
	 * @return The decoded public key
	 */
	private static PublicKey decodePublicKey(String encodedPublicKey) {
		// A missing RSA factory becomes a RuntimeException. Bad Base64 or a bad key spec become
		// IllegalArgumentException.
		try {
			byte[] decodedKey = Base64Decoder.decode(encodedPublicKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));

		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (Base64DecoderException dataException) {
			throw new IllegalArgumentException(dataException);
		} catch (InvalidKeySpecException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Called when an in-progress request finishes, successfully or not.
	 * @param request The in-progress request
	 */
	private synchronized void removeRequest(LicenseInfo request) {
		// Once the last pending request finishes, the service is unbound. A later check binds
		// again.
		pendingRequests.remove(request);
		
		if (pendingRequests.isEmpty()) {
			unbind();
		}
	}
	
	// Lets the response handler remove a finished request
	static void access$2200(LicenseChecker checker, LicenseInfo request) {
		checker.removeRequest(request);
	}

	/**
	 * Records a retry result and notifies the request's callback.
	 * @param request The in-progress request
	 */
	 final synchronized void handleRetry(LicenseInfo request) {
		// Records RETRY with no response data. allowRetry() then picks onReady or onResult(true,
		// false).
		validator.processResult(PolicyReason.RETRY, null);
		
		if (validator.allowRetry()) {
			request.callback.onReady();
		} else {
			request.callback.onResult(true, false);
		}
	}
	
	// Returns a random nonce for a request
	static int access$2400() {
		// Any int, including negative or zero, may be used as the nonce.
		return random.nextInt();
	}

	/**
	 * Sends all queued requests to the licensing service.
	 */
	private void processQueue() {
		// Drains the whole queue. The caller must hold the lock and have a non-null service.
		do {
			LicenseInfo request = (LicenseInfo) queuedRequests.poll();
			if (request == null) {
				break;
			}
			try {
				service.a(request.nonce, request.packageName, new SignedResponseHandler(this, request));
				// Added to pending only after a successful send. A RemoteException routes that
				// request through handleRetry and the loop goes on.
				pendingRequests.add(request);
			} catch (RemoteException e) {
				handleRetry(request);
			}
		} while (true);
	}
	
	/**
	 * Unbinds from the licensing service if it is bound.
	 */
	private void unbind() {
		// Not-registered errors are ignored. Clearing service makes the next check bind again.
		if (service != null) {
			try {
				context.unbindService(this);
			} catch (IllegalArgumentException e) {
				
			}
			
			service = null;
		}	
	}

	/**
	 * Get the license data for this check.
	 * 
	 * @return The license data for this app
	 */
	public final String getLicenseData() {
		return validator.getData();
	}
	
	/**
	 * Checks the user's license and reports the result to the callback.
	 * 
	 * @param callback
	 *       	The callback interface to invoke when the license result is known
	 */
	
    public final synchronized void checkLicense(AdListener callback) {
        // Every call builds a new request with a fresh nonce.
        LicenseInfo request = new LicenseInfo(validator, new LicensePolicy(), callback, LicenseChecker.access$2400(), packageName, versionCode);
        
        if (service == null) {
            try {
                // Flag 1 is Context.BIND_AUTO_CREATE. A false bind goes straight to the retry
                // path, and the request is not queued.
                Intent intent = new Intent(new String(new char[] {
                    'c', 'o', 'm', '.', 'a', 'n', 'd', 'r', 'o', 'i', 'd', '.', 'v', 'e', 'n', 'd', 'i', 'n', 'g', '.', 'l', 'i', 'c', 'e', 'n', 's', 'i', 'n', 'g', '.', 'I', 'L', 'i', 'c', 'e', 'n', 's', 'i', 'n', 'g', 'S', 'e', 'r', 'v', 'i', 'c', 'e'
                })).setPackage("com.android.vending");
                
                // If the bindService request returns false...
                if (!context.bindService(intent, this, 1)) {
                    handleRetry(request);
                } else {
                    // Waits in the queue until onServiceConnected sends it.
                    queuedRequests.offer(request);
                }
            } catch (SecurityException e) {
                // The request is dropped and reported as MISSING_PERMISSION.
                callback.setListener(AdOptions.MISSING_PERMISSION);
            }
        } else {
            // Already bound, so the request is sent at once.
            queuedRequests.offer(request);
            processQueue();
        }
    }
	
	/**
	 * Get the license signature for this check.
	 * 
	 * @return The license signature for this app
	 */
	public final String getLicenseSignature() {
		return validator.getSignature();
	}
	
	/**
	 * Unbinds from the licensing service and stops the handler thread.
	 */

	public final synchronized void destroy() {
		// Unbinds and stops this checker's thread. Later posts to the handler no longer run.
		unbind();
        Looper looper = handler.getLooper();
		looper.quit();
	}
	
	@Override
	public final synchronized void onServiceConnected(ComponentName name, IBinder binder) {
		// Sends every request queued while binding.
		service = LicensingServiceFactory.fromBinder(binder);
		processQueue();
	}
	
	@Override
	public final synchronized void onServiceDisconnected(ComponentName name) {
		// Only drops the reference. Pending requests stay in the set, and queued ones wait for a
		// reconnect.
		service = null;
	}
}
