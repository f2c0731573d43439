// Stand-in for the video-ad network's runtime: the configuration the app and the device give it.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

final class AdConfig
{
  /**
   * The network's manifest server, which cannot be had here (see Network.isConnected).
   */
  static String manifestUrl = "https://ads.invalid/manifest";
  AdController controller;
  String version = "1.0";
  String appId;
  String[] zoneIds;
  String deviceParams = "";
  String carrier = "";
  String customId = "";
  SharedPreferences settings;
  Zone currentZone;
  double videoProgress;
  
  AdConfig(AdController controller)
  {
    this.controller = controller;
  }
  
  void setVideoZone(String zoneId)
  {
    currentZone = controller.getZone(zoneId);
  }
  
  void setV4vcZone(String zoneId)
  {
    currentZone = controller.getZone(zoneId);
  }
  
  /**
   * Keeps the app's client options in the runtime's settings.
   */
  void parseClientOptions(String options)
  {
    settings = AppRuntime.activity().getSharedPreferences("ad_runtime", Context.MODE_PRIVATE);
    settings.edit().putString("client_options", options).commit();
  }
  
  /**
   * Fills in what the device tells about itself for manifest requests.
   */
  void applyConfiguration()
  {
    TelephonyManager phone = (TelephonyManager)AppRuntime.activity().getSystemService(Context.TELEPHONY_SERVICE);
    carrier = phone == null ? "" : phone.getNetworkOperatorName();
    deviceParams = "&os_version=" + Network.urlEncode(Build.VERSION.RELEASE) + "&model=" + Network.urlEncode(Build.MODEL);
    LogWriter.traceLog.append("Configuration applied: ").println(deviceParams);
  }
}
