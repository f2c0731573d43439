/*
 * Each of the three license callbacks calls iXToolsActivity.onLicenseCheckFinished with the stored
 * activity, so a ready, error or result outcome all lead to the same follow-up.
 */
package unnamed;

import com.jalmelia.mixtapprentice.iXToolsActivity;

public final class ToolsLicenseCallback implements AdListener {
    final iXToolsActivity activity;

    public ToolsLicenseCallback(iXToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReady() {
        iXToolsActivity.onLicenseCheckFinished(activity);
    }

    @Override
    public final void setListener(AdOptions errors) {
        iXToolsActivity.onLicenseCheckFinished(activity);
    }

    @Override
    public final void onResult(boolean licensed, boolean error) {
        iXToolsActivity.onLicenseCheckFinished(activity);
    }
}
