/*
 * Task created by showV4vc that records a request for its zone with the owner's event tracker when
 * run.
 */
package unnamed;

final class V4vcRequestTask
  extends ControllerTask
{
  final String zone;
  final AdController controller;
  
  V4vcRequestTask(AdController outer, AdController target, String zoneId)
  {
    super(target);
    controller = outer;
    zone = zoneId;
  }
  
  @Override
  final void run()
  {
    owner.eventTracker.trackZoneRequest(zone);
  }
}
