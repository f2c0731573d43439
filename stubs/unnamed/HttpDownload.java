// Stand-in for the video-ad network's runtime: a manifest download from the ad server.
package unnamed;

final class HttpDownload
{
  String url;
  
  HttpDownload(AdController controller, String url, AdManifest listener)
  {
    this.url = url;
  }
  
  /**
   * The ad server cannot be had: the download fails at once, and the manifest stays as it is until
   * its next refresh.
   */
  void start()
  {
    LogWriter.errorLog.append("Failed to download ").println(url);
  }
}
