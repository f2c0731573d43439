// Stand-in for the video-ad network's runtime: the ad manifest, the zones the app may show.
package unnamed;

import java.util.ArrayList;

/**
 * Manifest format (a table): "zones", an array of zone tables each with an "id" (see Zone), and
 * "media_pool_limit" in bytes (0, the default, means no limit).
 */
final class AdManifest
{
  AdController controller;
  double nextRefreshTime;
  boolean refreshRequested;
  boolean attemptedLoad;
  boolean configured;
  Contents contents = new Contents();
  
  AdManifest(AdController controller)
  {
    this.controller = controller;
  }
  
  void refresh()
  {
    refreshRequested = true;
  }
  
  boolean hasZone(String zoneId)
  {
    return (configured) && (contents.zoneList.find(zoneId) != null);
  }
  
  /**
   * False, leaving the contents as they were, when "zones" is not an array of tables with ids.
   */
  boolean parse(JsonObject table)
  {
    JsonValue zones = table.get("zones");
    if ((zones == null) || (!zones.isArray())) {
      return false;
    }
    Contents parsed = new Contents();
    for (int i = 0; i < zones.asArray().size(); i++)
    {
      JsonValue entry = zones.asArray().get(i);
      if ((!entry.isObject()) || (entry.asObject().get("id") == null)) {
        return false;
      }
      parsed.zoneList.items.add(new Zone(entry.asObject()));
    }
    parsed.mediaPoolLimit = Zone.number(table, "media_pool_limit", 0.0D);
    contents = parsed;
    return true;
  }
  
  static final class Contents
  {
    ZoneList zoneList = new ZoneList();
    double mediaPoolLimit;
    
    void onLoaded()
    {
      LogWriter.debugLog.append("Manifest loaded with ").appendInt(zoneList.items.size()).println(" zones");
    }
  }
  
  static final class ZoneList
  {
    ArrayList<Zone> items = new ArrayList();
    
    Zone get(int index)
    {
      return items.get(index);
    }
    
    /**
     * Null when no zone has that id.
     */
    Zone find(String zoneId)
    {
      for (Zone zone : items) {
        if (zone.id.equals(zoneId)) {
          return zone;
        }
      }
      return null;
    }
  }
}
