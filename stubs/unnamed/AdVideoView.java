// Stand-in for the video-ad network's runtime: the view its video plays in.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.widget.MediaController;

final class AdVideoView
  extends SurfaceView
{
  String tag = "AdVideoView";
  int currentState;
  int targetState;
  int bufferPercent;
  MediaController mediaController;
  MediaPlayer.OnErrorListener errorListener;
  MediaPlayer mediaPlayer;
  
  AdVideoView(Context context)
  {
    super(context);
  }
  
  static Activity activity()
  {
    return AppRuntime.activity();
  }
}
