/*
 * Task created by trackStart that, when run, sends a start custom event through the controller's
 * sendCustomEvent.
 */
package unnamed;

final class StartTrackTask
  extends ControllerTask
{
  final AdController controller;
  
  StartTrackTask(AdController outer, AdController target)
  {
    super(target);
    controller = outer;
  }
  
  @Override
  final void run()
  {
    controller.sendCustomEvent("start", null);
  }
}
