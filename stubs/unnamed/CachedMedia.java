// Stand-in for the video-ad network's runtime: a media file kept in the media pool.
package unnamed;

final class CachedMedia
{
  String path;
  long size;
  double lastUsed;
  boolean available;
}
