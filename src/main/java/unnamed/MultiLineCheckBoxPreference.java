/*
 * A checkbox preference whose title and summary can wrap over any number of lines. After the
 * standard binding it removes the line limit on the summary and title views and turns off
 * single-line mode on the title.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.TextView;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

public final class MultiLineCheckBoxPreference extends CheckBoxPreference {
    final iXPreferencesActivity activity;

    public MultiLineCheckBoxPreference(iXPreferencesActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void onBindView(View view) {
        // The base binding runs first, so the line settings apply to the views it has just filled.
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.summary))
                .setMaxLines(Integer.MAX_VALUE);
        TextView textView = (TextView) view.findViewById(android.R.id.title);
        textView.setSingleLine(false);
        textView.setMaxLines(Integer.MAX_VALUE);
    }
}
