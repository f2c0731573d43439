// Stand-in for the video-ad network's runtime: the limit on waiting to apply its configuration.
package unnamed;

final class ConfigureTimeoutRunnable
  implements Runnable
{
  /**
   * Applies the configuration if nothing has by now.
   */
  @Override
  public void run()
  {
    synchronized (AppRuntime.controller)
    {
      if (!AppRuntime.configApplied)
      {
        AppRuntime.controller.config.applyConfiguration();
        AppRuntime.configApplied = true;
      }
    }
  }
}
