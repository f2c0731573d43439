// Stand-in for the video-ad network's runtime: the result of a rewarded view.
package unnamed;

final class AdEvent
{
  boolean success;
  String name;
  int amount;
  
  AdEvent(boolean success, String name, int amount)
  {
    this.success = success;
    this.name = name;
    this.amount = amount;
  }
}
