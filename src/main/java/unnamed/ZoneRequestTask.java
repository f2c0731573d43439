/*
 * Task created by showAd that records a request for its zone with the owner's event tracker when
 * run.
 */
package unnamed;

final class ZoneRequestTask
  extends ControllerTask
{
  final AdController controller;
  final String zone;
  
  ZoneRequestTask(AdController outer, AdController target, String zoneId)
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
