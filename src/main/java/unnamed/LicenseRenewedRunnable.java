/*
 * Shows a successful renewal on the preferences screen. It stamps the renew preference with the
 * current date and time, shows the license data after "License renewed until", and clears the
 * running flag so another renewal can start.
 */
package unnamed;

import android.text.format.DateUtils;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

final class LicenseRenewedRunnable implements Runnable {
    final LicenseCallback2 parent;
    final String message;

    LicenseRenewedRunnable(final LicenseCallback2 parent, final String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        parent.renewer.renewPreference
                .setSummary(DateUtils
                        .formatDateTime(
                                parent.renewer.context,
                                System.currentTimeMillis(),
                                151));
        parent.renewer.statusPreference.setSummary("License renewed until "
                + message);
        iXPreferencesActivity.setLicenseCheckRunning(false);
    }
}
