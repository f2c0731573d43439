// Stand-in for the video-ad network's runtime: the app's sessions as the runtime sees them.
package unnamed;

final class LifecycleTracker
{
  AdController controller;
  boolean installPending;
  boolean sessionStartPending;
  boolean resumed;
  boolean suspended;
  double suspendTime;
  double sessionStart;
  
  LifecycleTracker(AdController controller)
  {
    this.controller = controller;
  }
  
  /**
   * Tracks the session's length; the next resume starts a new one.
   */
  void endSession(double seconds)
  {
    JsonObject data = new JsonObject();
    data.put("session_length", new JsonDouble(seconds));
    controller.eventTracker.trackEvent("session_end", data);
    sessionStart = 0.0D;
  }
  
  void save()
  {
    JsonObject table = new JsonObject();
    table.put("session_start", new JsonDouble(sessionStart));
    table.put("suspend_time", new JsonDouble(suspendTime));
    table.putFlag("suspended", suspended);
    JsonParser.writeTable(new JsonStream("session.txt"), table);
  }
}
