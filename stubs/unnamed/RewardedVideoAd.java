// Stand-in for the video-ad network's runtime: a rewarded (v4vc) video ad of a zone.
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RewardedVideoAd
  extends ZoneAd
{
  /**
   * Whether the viewer is asked first; nothing in the manifest asks for it, so it stays false.
   */
  boolean confirmationEnabled;
  
  RewardedVideoAd(String zoneId)
  {
    super(zoneId);
  }
  
  @Override
  boolean isReady()
  {
    return AppRuntime.controller.isV4vcReady(zoneId);
  }
  
  @Override
  boolean isV4vc()
  {
    return true;
  }
  
  String rewardName()
  {
    return zone.rewards.name;
  }
  
  int viewsPerReward()
  {
    return zone.rewards.viewsPerReward;
  }
  
  /**
   * 0 while the zone is not in the manifest.
   */
  int getRewardAmount()
  {
    Zone listed = AppRuntime.controller.getZone(zoneId);
    return listed == null ? 0 : listed.rewards.amount;
  }
  
  int getRemainingViews()
  {
    Zone listed = AppRuntime.controller.getZone(zoneId);
    return listed == null ? 0 : listed.rewards.limit - listed.plays;
  }
  
  void showDialog(String title)
  {
    new AlertDialog.Builder(AppRuntime.activity()).setTitle(title)
      .setMessage("Watch a video to earn " + getRewardAmount() + " " + rewardName() + "?")
      .setPositiveButton("OK", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          startVideo(true);
        }
      }).show();
  }
  
  /**
   * The video runs when the controller put this ad on screen; a show it refused ends at once and
   * frees the one-show gate.
   */
  void startVideo(boolean confirmed)
  {
    if ((confirmed) && (DisplayState.shownAd == this))
    {
      status = 4;
      if (listener != null) {
        listener.onShowStart();
      }
    }
    else
    {
      status = 2;
      AppRuntime.readyToShow = true;
      if (listener != null) {
        listener.onShowEnd();
      }
    }
  }
}
