// Stand-in for the video-ad network's runtime: ties it to the app's activity.
package unnamed;

import android.app.Activity;

final class ActivityHelper
{
  /**
   * The runtime runs with this activity from now on, resumed.
   */
  static void prepare(Activity activity)
  {
    AppRuntime.resume(activity);
  }
}
