// Stand-in for the video-ad network's runtime: an interstitial video ad of a zone.
package unnamed;

final class VideoAd
  extends ZoneAd
{
  VideoAd(String zoneId)
  {
    super(zoneId);
  }
  
  @Override
  boolean isReady()
  {
    return AppRuntime.controller.isZonePlayable(zoneId);
  }
}
