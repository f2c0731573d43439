// Stand-in for the video-ad network's runtime: the OK of its playback error dialog.
package unnamed;

import android.content.DialogInterface;

final class ErrorDialogListener
  implements DialogInterface.OnClickListener
{
  final MediaErrorListener owner;
  
  ErrorDialogListener(MediaErrorListener owner)
  {
    this.owner = owner;
  }
  
  /**
   * The failed show ends, canceled: no reward.
   */
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    AppRuntime.endShow(true);
  }
}
