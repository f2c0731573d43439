/*
 * Starts a license renewal when the renew preference is clicked, unless one is already running. It
 * stamps the renew preference with the time, shows a waiting message, sets the running flag and
 * passes a LicenseCallback2 to the license checker. The runnables that callback posts clear the
 * flag again and update the preferences held here.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.text.format.DateUtils;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

public final class LicenseRenewClickListener implements Preference.OnPreferenceClickListener {
    final iXPreferencesActivity activity;
    final Preference renewPreference;
    final Context context;
    final Preference statusPreference;

    public LicenseRenewClickListener(iXPreferencesActivity activity,
            Preference renewPreference, Context context,
            Preference statusPreference) {
        this.activity = activity;
        this.renewPreference = renewPreference;
        this.context = context;
        this.statusPreference = statusPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (!iXPreferencesActivity.isLicenseCheckRunning()) {
            renewPreference.setSummary(DateUtils.formatDateTime(context,
                    System.currentTimeMillis(),
                    151));
            statusPreference
                    .setSummary("Attempting to renew your license...");
            // With no checker the texts still change but the flag stays clear and no check starts,
            // so a later click tries again.
            if (iXPreferencesActivity.getLicenseChecker() != null) {
                iXPreferencesActivity.setLicenseCheckRunning(true);
                iXPreferencesActivity.getLicenseChecker().checkLicense(new LicenseCallback2(this));
            }
        }
        // Every click is reported as handled, including one ignored while a check runs.
        return true;
    }
}
