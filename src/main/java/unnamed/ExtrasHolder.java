/*
 * Holds one Bundle, passed at construction, in a package-visible field.
 */
package unnamed;

import android.os.Bundle;

public final class ExtrasHolder {
    Bundle extras;

    public ExtrasHolder(Bundle extras) {
        this.extras = extras;
    }
}
