/*
 * Task that, when run, parses its JSON text into a table and passes it with the event name to the
 * owner's event tracker as a custom event.
 */
package unnamed;

final class CustomEventTask
  extends ControllerTask
{
  final AdController controller;
  final String name;
  final String json;
  
  CustomEventTask(AdController outer, AdController target, String eventName, String eventJson)
  {
    super(target);
    controller = outer;
    name = eventName;
    json = eventJson;
  }
  
  @Override
  final void run()
  {
    owner.eventTracker.trackCustomEvent(name, JsonParser.parseTable(json));
  }
}
