// Stand-in for the video-ad network's runtime: its static state, the activity it runs in, its log and its error handling.
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

/**
 * The runtime is active once configured with an activity attached, until it is disabled.
 */
public final class AppRuntime
{
  static final String configuringState = "configuring";
  static String state = null;
  static boolean configured = false;
  static boolean allowReconfigure = false;
  static boolean disabled = false;
  static boolean started = false;
  static boolean configApplied = false;
  static boolean dirty = false;
  static boolean readyToShow = true;
  static boolean overlayEnabled = false;
  static ZoneAd currentAd = null;
  static RewardedVideoAd currentRewardedAd = null;
  /**
   * A listener added again stays in the list once.
   */
  static ArrayList<AdEventListener> rewardListeners = new ArrayList<AdEventListener>()
  {
    @Override
    public boolean add(AdEventListener listener)
    {
      return (!contains(listener)) && (super.add(listener));
    }
  };
  static EventHandler rewardDispatcher = null;
  static ArrayList<Bitmap> bitmaps = new ArrayList();
  static Action pendingAction = null;
  static Session session = new Session();
  private static Activity activity = null;
  private static final int[] priorities = { Log.VERBOSE, Log.DEBUG, Log.INFO, Log.ERROR };
  static AdController controller = new AdController();
  
  static Activity activity()
  {
    return activity;
  }
  
  /**
   * The reward listener is made here, on the activity's thread, and the controller's queue starts
   * being drained there.
   */
  static void attachActivity(Activity current)
  {
    activity = current;
    if (rewardDispatcher == null) {
      rewardDispatcher = new EventHandler();
    }
    controller.scheduler.start();
  }
  
  static void resume(Activity current)
  {
    attachActivity(current);
    controller.start();
  }
  
  static boolean isActive()
  {
    return (state != null) && (activity != null) && (!disabled);
  }
  
  static boolean isDisabled()
  {
    return disabled;
  }
  
  static void setState(String newState)
  {
    state = newState;
    LogWriter.traceLog.append("Runtime state: ").println(newState);
  }
  
  static void handleError(RuntimeException e)
  {
    LogWriter.errorLog.println(Log.getStackTraceString(e));
  }
  
  static void reportError(String message)
  {
    LogWriter.errorLog.println(message);
  }
  
  /**
   * Levels 0 to 3 go to the device log as verbose, debug, info and error.
   */
  static void writeLog(int level, String line)
  {
    Log.println(priorities[level], "AdColony", line);
  }
  
  static void logAction(String action)
  {
    controller.eventTracker.trackEvent(action, null);
  }
  
  /**
   * The ad on screen ends (the stand-in activities call this): the controller takes the result (a
   * rewarded view unless canceled), the next show may start, and the ad's listener hears the end.
   */
  public static void endShow(boolean canceled)
  {
    ZoneAd ad = currentAd;
    if (ad == null) {
      return;
    }
    controller.handleRewardResult(canceled);
    currentAd = null;
    DisplayState.shownAd = null;
    readyToShow = true;
    if (ad.listener != null) {
      ad.listener.onShowEnd();
    }
  }
  
  /**
   * A choice the viewer is asked for; complete() ends it with its result.
   */
  static final class Action
  {
    int result;
    boolean completed;
    
    void complete()
    {
      completed = true;
      if (pendingAction == this) {
        pendingAction = null;
      }
    }
  }
  
  static final class Session
  {
    Flow flow = new Flow();
  }
  
  /**
   * The steps of a show; proceed() moves to the next.
   */
  static final class Flow
  {
    int step;
    
    void proceed()
    {
      step += 1;
    }
  }
}
