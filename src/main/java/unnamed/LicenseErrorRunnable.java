/*
 * Shows a license error on the preferences screen. It stamps the renew preference with the current
 * date and time, puts the error's text in the status preference, and clears the running flag so
 * the next renew click is accepted.
 */
package unnamed;

import android.text.format.DateUtils;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

final class LicenseErrorRunnable implements Runnable {
    final LicenseCallback2 parent;
    final AdOptions error;

    LicenseErrorRunnable(LicenseCallback2 parent, AdOptions error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public final void run() {
        parent.renewer.renewPreference
                .setSummary(DateUtils
                        .formatDateTime(
                                parent.renewer.context,
                                System.currentTimeMillis(),
                                151));
        parent.renewer.statusPreference
                .setSummary("An error occurred attempting to retrieve a license. "
                        + error.toString());
        iXPreferencesActivity.setLicenseCheckRunning(false);
    }
}
