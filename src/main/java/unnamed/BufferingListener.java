/*
 * Records the MediaPlayer's latest buffering percentage on the video view, where the view can read
 * it.
 */
package unnamed;

import android.media.MediaPlayer;

final class BufferingListener
  implements MediaPlayer.OnBufferingUpdateListener
{
  final AdVideoView view;
  
  BufferingListener(AdVideoView videoView)
  {
    view = videoView;
  }
  
  @Override
  public final void onBufferingUpdate(MediaPlayer player, int percent)
  {
    view.bufferPercent = percent;
  }
}
