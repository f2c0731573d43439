// Stand-in for the video-ad network's runtime: its time, names and number text.
package unnamed;

final class NumberFormatter
{
  /**
   * Seconds since 1970.
   */
  static double currentTime()
  {
    return System.currentTimeMillis() / 1000.0D;
  }
  
  static String packageName()
  {
    return AppRuntime.activity().getPackageName();
  }
  
  /**
   * Two decimals at most: 50.0 gives "50.0", 1.23456 gives "1.23".
   */
  static void appendTo(double value, StringBuilder out)
  {
    out.append(Math.round(value * 100.0D) / 100.0D);
  }
}
