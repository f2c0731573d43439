/*
 * Callbacks for an ad becoming ready, receiving options, and reporting results.
 */
package unnamed;

public interface AdListener {
	public abstract void onReady();
	public abstract void setListener(AdOptions adOpt);
	public abstract void onResult(boolean rewarded, boolean fromCache);
}
