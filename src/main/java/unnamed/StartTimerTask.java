/*
 * A queued controller task that, when run, starts a timer of the given number of seconds on the
 * owner's TimerList.
 */
package unnamed;

final class StartTimerTask
  extends ControllerTask
{
  final AdController controller;
  final double seconds;
  
  StartTimerTask(AdController outer, AdController target, double timerSeconds)
  {
    super(target);
    controller = outer;
    seconds = timerSeconds;
  }
  
  @Override
  final void run()
  {
    // Starts a timer of that many seconds; processQueue() updates the timers while any is pending.
    TimerList timerList = owner.timers;
    timerList.start(seconds);
    timerList.pending = true;
  }
}
