/*
 * Subclasses implement run(). Creating one is enough to schedule it, with no separate submit call.
 */
package unnamed;

/**
 * A unit of AdController work. Making one queues it on its owner, which runs it on a later
 * processQueue() (at once when the controller is inactive).
 */
abstract class ControllerTask
{
  AdController owner;
  
  ControllerTask(AdController owner)
  {
    this.owner = owner;
    owner.enqueue(this);
  }
  
  abstract void run();
}
