// Stand-in for the video-ad network's runtime: the pool of cached media files.
package unnamed;

import java.util.ArrayList;

final class MediaPool
{
  AdController controller;
  ArrayList<CachedMedia> entries = new ArrayList();
  long totalBytes;
  boolean needsCheck;
  Stopwatch checkTimer = new Stopwatch();
  
  MediaPool(AdController controller)
  {
    this.controller = controller;
  }
  
  /**
   * Sums the available media; a changed total asks for a check against the pool's limit.
   */
  void update()
  {
    long total = 0L;
    for (CachedMedia media : entries) {
      if (media.available) {
        total += media.size;
      }
    }
    if (total != totalBytes)
    {
      totalBytes = total;
      needsCheck = true;
    }
  }
  
  void save()
  {
    JsonArray paths = new JsonArray();
    for (CachedMedia media : entries) {
      if (media.available) {
        paths.add(new JsonString(media.path));
      }
    }
    JsonParser.writeArray(new JsonStream("media_pool.txt"), paths);
  }
}
