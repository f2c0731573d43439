/*
 * Task run on pause. It marks the lifecycle suspended and records the suspend time that
 * TerminateTask later subtracts from the session start, then saves the lifecycle.
 */
package unnamed;

final class PauseTask
  extends ControllerTask
{
  final AdController controller;
  
  PauseTask(AdController outer, AdController target)
  {
    super(target);
    controller = outer;
  }
  
  @Override
  final void run()
  {
    LifecycleTracker lifecycle = owner.lifecycle;
    LogWriter.debugLog.println("AdColony suspending");
    AppRuntime.dirty = true;
    // A pause without a prior resume is logged as an error, but the suspend still proceeds.
    if (!lifecycle.resumed) {
      LogWriter.errorLog.println("AdColony.onPause() called without initial call to onResume().");
    }
    lifecycle.resumed = false;
    lifecycle.suspended = true;
    lifecycle.suspendTime = NumberFormatter.currentTime();
    lifecycle.save();
  }
}
