/*
 * Handles MediaPlayer errors for the video view. It sets both current and target state to -1,
 * hides the media controller, and lets the view's own error listener claim the error first. If
 * that listener does not claim it and the view is attached to a window, a non-cancelable alert is
 * shown. The error is always reported as handled.
 */
package unnamed;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.util.Log;

final class MediaErrorListener
  implements MediaPlayer.OnErrorListener
{
  final AdVideoView view;
  
  MediaErrorListener(AdVideoView videoView)
  {
    view = videoView;
  }
  
  @Override
  public final boolean onError(MediaPlayer player, int what, int extra)
  {
    Log.d(view.tag, "Error: " + what + "," + extra);
    view.currentState = -1;
    view.targetState = -1;
    if (view.mediaController != null) {
      view.mediaController.hide();
    }
    if ((view.errorListener != null) && (view.errorListener.onError(view.mediaPlayer, what, extra))) {
      return true;
    }
    // A null window token means the view is not attached, so no dialog is shown.
    if (view.getWindowToken() != null)
    {
      AdVideoView.activity().getResources();
      String message;
      // Only the progressive-playback error gets its own message; every other code shows the
      // generic text.
      if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
        message = "Invalid progressive playback";
      } else {
        message = "Unknown error";
      }
      new AlertDialog.Builder(AdVideoView.activity()).setTitle("ERROR").setMessage(message).setPositiveButton("OKAY", new ErrorDialogListener(this)).setCancelable(false).show();
    }
    return true;
  }
}
