/*
 * Shows a failed renewal on the preferences screen. It stamps the renew preference with the
 * current date and time, shows the given text as the status, and clears the running flag so
 * another renewal can start.
 */
package unnamed;

import android.text.format.DateUtils;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

final class LicenseFailedRunnable implements Runnable {
    final LicenseCallback2 parent;
    final String text;

    LicenseFailedRunnable(final LicenseCallback2 parent, final String text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public final void run() {
        parent.renewer.renewPreference
                .setSummary(DateUtils
                        .formatDateTime(
                                parent.renewer.context,
                                System.currentTimeMillis(),
                                151));
        parent.renewer.statusPreference.setSummary(text);
        iXPreferencesActivity.setLicenseCheckRunning(false);
    }
}
