// Stand-in for the video-ad network's runtime: what it reads about the device.
package unnamed;

final class DeviceInfo
{
  /**
   * Play services' advertising id is no part of this stand-in: there is none, so the controller
   * applies its configuration after its 5 seconds.
   */
  static String advertisingId()
  {
    return null;
  }
  
  /**
   * Free space in MB where the runtime keeps its files.
   */
  static long freeSpace()
  {
    return AppRuntime.activity().getFilesDir().getUsableSpace() / 1048576L;
  }
}
