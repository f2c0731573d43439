// Stand-in for the video-ad network's runtime: what it keeps per zone and per reward.
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class ZoneStates
{
  AdController controller;
  /**
   * Views toward the next reward, keyed by reward name.
   */
  HashMap<String, Integer> viewCounts = new HashMap();
  HashMap<String, String> lastAds = new HashMap();
  boolean dirty;
  
  ZoneStates(AdController controller)
  {
    this.controller = controller;
  }
  
  int viewCount(String name)
  {
    Integer views = viewCounts.get(name);
    return views == null ? 0 : views.intValue();
  }
  
  void markAdPlayed(String zoneId, String adId)
  {
    lastAds.put(zoneId, adId);
    dirty = true;
  }
  
  void save()
  {
    JsonObject counts = new JsonObject();
    for (Map.Entry<String, Integer> entry : viewCounts.entrySet()) {
      counts.setInt(entry.getKey(), entry.getValue().intValue());
    }
    JsonObject played = new JsonObject();
    for (Map.Entry<String, String> entry : lastAds.entrySet()) {
      played.setString(entry.getKey(), entry.getValue());
    }
    JsonObject table = new JsonObject();
    table.put("view_counts", counts);
    table.put("last_ads", played);
    JsonParser.writeTable(new JsonStream("zone_state.txt"), table);
  }
}
