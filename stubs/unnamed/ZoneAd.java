// Stand-in for the video-ad network's runtime: an ad for one zone, the base of its video and rewarded ads.
package unnamed;

/**
 * Status: 1 prepared, 2 ended without showing, 3 skipped by the zone's play interval, 4 showing.
 */
abstract class ZoneAd
{
  String zoneId;
  Zone zone;
  Zone.AdInfo adInfo;
  int status;
  VideoAdListener listener;
  
  ZoneAd(String zoneId)
  {
    this.zoneId = zoneId;
  }
  
  abstract boolean isReady();
  
  boolean isV4vc()
  {
    return false;
  }
  
  /**
   * Takes the zone and its ad from the manifest; called once the ad is ready.
   */
  void prepareShow()
  {
    zone = AppRuntime.controller.getZone(zoneId);
    adInfo = zone.ad;
    status = 1;
  }
}
