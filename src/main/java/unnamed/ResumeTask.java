/*
 * Marks the owner's lifecycle as resumed and not suspended, then saves it. The first resume of a
 * run also stamps the session start and flags the session and install events.
 */
package unnamed;

final class ResumeTask
  extends ControllerTask
{
  final AdController controller;
  
  ResumeTask(AdController outer, AdController target)
  {
    super(target);
    controller = outer;
  }
  
  @Override
  final void run()
  {
    LifecycleTracker lifecycle = owner.lifecycle;
    LogWriter.debugLog.println("AdColony resuming");
    AppRuntime.dirty = true;
    // The first resume of a run starts the session; a run with no saved session is an install.
    // Both events wait in the tracker until a manifest is configured.
    if (lifecycle.sessionStart == 0.0D)
    {
      // A null reader for session.txt marks the run as an install.
      lifecycle.installPending = new JsonStream("session.txt").reader() == null;
      lifecycle.sessionStartPending = true;
      // Once this is non-zero, later resumes in the same run skip the block.
      lifecycle.sessionStart = NumberFormatter.currentTime();
    }
    lifecycle.resumed = true;
    lifecycle.suspended = false;
    lifecycle.save();
  }
}
