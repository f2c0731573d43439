// Stand-in for the video-ad network's runtime: hears the results of rewarded views.
package unnamed;

interface AdEventListener
{
  void onAdResult(AdEvent event);
}
