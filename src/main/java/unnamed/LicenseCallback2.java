/*
 * Receives the outcome of the license check started by LicenseRenewClickListener and passes a
 * message to a runnable posted on that listener's activity UI thread. onReady sends the license
 * data, or a fixed message when there is none, to LicenseRenewedRunnable. setListener passes the
 * error to LicenseErrorRunnable, and onResult picks a failure text for LicenseFailedRunnable.
 */
package unnamed;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

final class LicenseCallback2 implements AdListener {
    final LicenseRenewClickListener renewer;

    LicenseCallback2(LicenseRenewClickListener renewer) {
        this.renewer = renewer;
    }

    @Override
    public final void onReady() {
        String str = iXPreferencesActivity.getLicenseChecker().getLicenseData();
        if (str == null) {
            str = "License is invalid or expired.";
        }
        renewer.activity.runOnUiThread(new LicenseRenewedRunnable(this, str));
    }

    @Override
    public final void setListener(AdOptions errors) {
        renewer.activity.runOnUiThread(new LicenseErrorRunnable(this, errors));
    }

    @Override
    public final void onResult(boolean licensed, boolean error) {
        String str;
        // Disabled background data outranks both flags; after that, error outranks licensed. For
        // example, error false with licensed true gives the network-error message.
        if (!NetworkUtils.isBackgroundDataEnabled()) {
            str = "Failed to renew license. You appear to have Background Data disabled which will prevent Google Plat from renewing the license.";
        } else {
            str = error ? "There license server is current overloaded. Please try again later."
                    : licensed ? "Failed to renew license. This is most likely due to a network error."
                            : "License check failed.";
        }
        renewer.activity.runOnUiThread(new LicenseFailedRunnable(this, str));
    }
}
