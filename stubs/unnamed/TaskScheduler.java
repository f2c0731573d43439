// Stand-in for the video-ad network's runtime: the tick that drains the controller's queue.
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs processQueue() on the main thread now and every 500 ms while the runtime is active.
 */
final class TaskScheduler
  implements Runnable
{
  AdController controller;
  Handler handler;
  
  TaskScheduler(AdController controller)
  {
    this.controller = controller;
  }
  
  /**
   * Starts the tick over; a tick still pending is dropped, so one runs at a time.
   */
  void start()
  {
    if (handler != null) {
      handler.removeCallbacks(this);
    }
    handler = new Handler(Looper.getMainLooper());
    handler.post(this);
  }
  
  @Override
  public void run()
  {
    if (AppRuntime.isActive())
    {
      controller.processQueue();
      handler.postDelayed(this, 500L);
    }
  }
}
