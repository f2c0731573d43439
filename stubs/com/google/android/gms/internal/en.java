// Stand-in for a Play services value class that ServiceCallbacks and ActivityService name (type only).
package com.google.android.gms.internal;

public final class en {
}
