/*
 * A non-persistent preference whose title and summary can wrap over any number of lines and whose
 * click does nothing. After the standard binding it removes the line limit on both views and turns
 * off single-line mode on the title.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

public final class NonClickableMultiLinePreference extends Preference {
    final iXPreferencesActivity activity;

    public NonClickableMultiLinePreference(iXPreferencesActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
        setPersistent(false);
    }

    @Override
    protected final void onBindView(View view) {
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.summary))
                .setMaxLines(Integer.MAX_VALUE);
        TextView textView = (TextView) view.findViewById(android.R.id.title);
        textView.setSingleLine(false);
        textView.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Empty, so the preference itself takes no action when its row is clicked.
     */
    @Override
    protected final void onClick() {
    }
}
