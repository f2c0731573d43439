// Stand-in for the video-ad network's runtime: its running timers.
package unnamed;

import java.util.ArrayList;

final class TimerList
{
  AdController controller;
  ArrayList<Stopwatch> running = new ArrayList();
  boolean pending;
  
  TimerList(AdController controller)
  {
    this.controller = controller;
  }
  
  void start(double seconds)
  {
    Stopwatch timer = new Stopwatch();
    timer.reset(seconds);
    running.add(timer);
  }
  
  /**
   * Drops expired timers; pending stays set while any runs.
   */
  void update()
  {
    for (int i = running.size() - 1; i >= 0; i--) {
      if (running.get(i).expired()) {
        running.remove(i);
      }
    }
    pending = !running.isEmpty();
  }
}
