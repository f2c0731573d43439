// Stand-in for the video-ad network's runtime: its clock, which also serves as a countdown.
package unnamed;

final class Stopwatch
{
  long startTime = System.currentTimeMillis();
  double duration;
  
  double elapsedSeconds()
  {
    return (System.currentTimeMillis() - startTime) / 1000.0D;
  }
  
  /**
   * Starts over, to expire after that many seconds.
   */
  void reset(double seconds)
  {
    startTime = System.currentTimeMillis();
    duration = seconds;
  }
  
  boolean expired()
  {
    return elapsedSeconds() >= duration;
  }
}
