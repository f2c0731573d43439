// Stand-in for the video-ad network's runtime: its view of the network (not NetworkUtils, the game's).
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class Network
{
  /**
   * The ad server cannot be had from here, so the runtime never counts as connected and works from
   * its backup manifest.
   */
  static boolean isConnected()
  {
    return false;
  }
  
  static boolean isWifi()
  {
    return activeType() == ConnectivityManager.TYPE_WIFI;
  }
  
  static boolean isCellular()
  {
    return activeType() == ConnectivityManager.TYPE_MOBILE;
  }
  
  private static int activeType()
  {
    ConnectivityManager manager = (ConnectivityManager)AppRuntime.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    return (info == null) || (!info.isConnected()) ? -1 : info.getType();
  }
  
  /**
   * Null gives "".
   */
  static String urlEncode(String text)
  {
    try
    {
      return text == null ? "" : URLEncoder.encode(text, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return "";
    }
  }
}
