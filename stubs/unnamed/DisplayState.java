// Stand-in for the video-ad network's runtime: which ad is on screen.
package unnamed;

final class DisplayState
{
  static ZoneAd shownAd;
  
  /**
   * The display starts over for the ad being launched.
   */
  static void reset()
  {
    shownAd = AppRuntime.currentAd;
  }
}
