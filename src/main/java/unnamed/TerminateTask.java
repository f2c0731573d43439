/*
 * Task that ends the lifecycle session, clears the suspended flag and saves the lifecycle.
 */
package unnamed;

final class TerminateTask
  extends ControllerTask
{
  final AdController controller;
  
  TerminateTask(AdController outer, AdController target)
  {
    super(target);
    controller = outer;
  }
  
  @Override
  final void run()
  {
    LifecycleTracker lifecycle = owner.lifecycle;
    LogWriter.debugLog.println("AdColony terminating");
    AppRuntime.dirty = true;
    // The session length is measured to the last suspend time, not the current time. Example:
    // start 100 and suspend 160 give 60.
    lifecycle.endSession(lifecycle.suspendTime - lifecycle.sessionStart);
    lifecycle.suspended = false;
    lifecycle.save();
  }
}
