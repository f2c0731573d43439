// Stand-in for the video-ad network's runtime: the events it would report to the ad server.
package unnamed;

/**
 * The ad server cannot be had, so events stay queued (the newest 100) and are saved to a file.
 */
final class EventTracker
{
  AdController controller;
  JsonArray events = new JsonArray();
  boolean dirty;
  
  EventTracker(AdController controller)
  {
    this.controller = controller;
  }
  
  /**
   * Queues {"type", "time", "data"}; data may be null.
   */
  synchronized void trackEvent(String type, JsonObject data)
  {
    JsonObject event = new JsonObject();
    event.setString("type", type);
    event.put("time", new JsonDouble(NumberFormatter.currentTime()));
    event.put("data", data);
    events.add(event);
    dirty = true;
  }
  
  void trackCustomEvent(String name, JsonObject data)
  {
    trackEvent(name, data);
  }
  
  void trackZoneRequest(String zoneId)
  {
    JsonObject data = new JsonObject();
    data.setString("zone_id", zoneId);
    trackEvent("request", data);
  }
  
  synchronized void update()
  {
    while (events.size() > 100)
    {
      events.items.remove(0);
      dirty = true;
    }
  }
  
  synchronized void save()
  {
    JsonParser.writeArray(new JsonStream("events.txt"), events);
  }
}
