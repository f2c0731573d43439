// Stand-in for the video-ad network's runtime: hears an ad's show start and end.
package unnamed;

interface VideoAdListener
{
  void onShowStart();
  
  void onShowEnd();
}
