/*
 * Runs a fixed list of ad providers: Init registers them once, and the numeric-type entry points
 * CanShow and Show send each ad kind to availability checks and show calls on that list, in the
 * order the providers were registered. Shared static timestamps of the last interstitial,
 * promotion, currency ad and notification hold back one kind of ad after another; the show paths
 * and notifyEvent update them, and elapsedSince reads them. Before Init the list is empty, so
 * every Show call returns 0. Lifecycle calls go to every provider, and events go to native code
 * through jniNotifyValue.
 */
package com.jalmelia.ads;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.jalmelia.ix.iXActivity;

import unnamed.AdCallback;
import unnamed.AdColonyAdProvider;
import unnamed.AdProvider;
import unnamed.ShowCurrencyAdRunnable;
import unnamed.ShowOffersRunnable;
import unnamed.ShowMoreGamesRunnable;
import unnamed.BrightRollAdProvider;
import unnamed.ChainedAdProvider;
import unnamed.CounterSource;
import unnamed.CohortManager;
import unnamed.DialogInterstitial;
import unnamed.InvokeAllRunnable;
import unnamed.MillennialAdProvider;
import unnamed.NetworkUtils;
import unnamed.NoOpAdProvider;
import unnamed.InactiveAdProvider;
import unnamed.PreferenceStore;
import unnamed.VolumeMuter;

public class mX  {
   /**
    * Publishes the newest instance through the static field; all other state here is static and
    * does not depend on any instance.
    */
   public mX() {
		instance = this;
	}
	private static iXActivity activity = null;
	private static boolean initialized = false;
	private static boolean bootPromoted = false;
    public static mX instance = null;
	/**
	 * Registered providers in priority order; only the first adapterCount slots are filled, and
	 * each loop stops there. Init sizes the array for 12 and registers four.
	 */
	private static AdProvider[] adapters = null;
	private static int adapterCount = 0;
    /**
     * Set by notifyEvent; a promotion is held back for 15 s after any event.
     */
    private static long lastNotifyTime = 0;
	private static long lastInterstitialTime = 0;
	private static long lastPromoteTime = 0;
	private static long lastCurrencyTime = 0;
    /**
     * Type of the most recent notifyEvent call.
     */
    public static int notifyType = 0;
    private static CounterSource balancePlugin = null;
    /**
     * Set by NotifyAdFree; once true, isAdFree returns true for the rest of the process.
     */
    private static  boolean adFreeFlag = false;
    private static boolean adFreeCached = false;
    private static boolean adFreeChecked = false;
 
    public static void AnalyticsTrack(String name, String key, String value) {
        iXActivity.AnalyticsTrack(name, key, value);
    }
    
    public static void AnalyticsTrack0(String name) {
        iXActivity.AnalyticsTrack(name, null, null);
    }

    /**
     * Returns 1 when the ad kind can be shown now and 0 when it cannot. Types 0, 2 and 3 share the
     * video-or-interstitial check, while 1 and 104 use the interstitial check. A type not listed
     * keeps the starting value of 1.
     */
    public static int CanShow(int type) {
		int ret = 1;
		switch ( type )
		{
			case 0: ret = CanShowVideoOrInterstitial(""); break;
			case 1: ret = CanShowInterstitial(""); break;
			case 2: ret = CanShowVideoOrInterstitial(""); break;
			case 3: ret = CanShowVideoOrInterstitial(""); break;
			case 4: ret = CanShowForCurrency(""); break;
			case 5: ret = CanShowMoreGames(); break;
			// The boot promotion counts as available until Show(103) has once succeeded.
			case 103: ret = (bootPromoted) ? 0 : 1; break;
			case 104: ret = CanShowInterstitial(""); break;
			case 105: ret = CanShowPromote("GameOver"); break;
			case 106: ret = CanShowPromote("Cross"); break;
			case 107: ret = CanShowPromote("Up"); break;
			case 108: ret = CanShowPromote("Third"); break;
			case 110: ret = CanShowPromote("MainMenu"); break;
		}
        return ret;
    }


	
	/**
	 * Only a 1 s gap after the last currency ad applies here, with no ad-free check. The first
	 * provider reporting a positive count makes this return 1.
	 */
	public static int CanShowForCurrency(String name) {
		if ( elapsedSince(lastCurrencyTime) < 1000 ) {
            return 0;
        }
		for (int i = 0; i < adapterCount; i++) {
			if (adapters[i].isAdAvailable(4, name, true) > 0) {
				return 1;
			}
		}
		return 0;
	}
	
	
	/**
	 * Gates in order: ad-free, 150 s since the last interstitial, 300 s since the last currency
	 * ad. The first provider giving a nonzero answer decides the result: a positive answer gives
	 * 1, and a negative one falls through to canShowFallback.
	 */
	public static int CanShowInterstitial(String name) {
		if (isAdFree()) {
            return 0;
        }
		if (elapsedSince(lastInterstitialTime) < 150000) {
            return 0;
        }
		if (elapsedSince(lastCurrencyTime) < 300000) {
            return 0;
        }
		for (int i = 0; i < adapterCount; i++) {
			if (adapters[i] == null) {
				continue;
			}
			int avail = adapters[i].isAdAvailable(1, name, true);
			if (avail != 0) {
				if (avail > 0) {
					return 1;
				} else {
					// 2 marks no ad while canShowFallback is false; when it is true the result is
					// 0.
					return canShowFallback() ? 0 : 2;
				}
			}
		}
		return canShowFallback() ? 0 : 2;
	}
	
	public static int CanShowMoreGames() {
		for (int i = 0; i < adapterCount; i++) {
			if (adapters[i].isAdAvailable(5, null, true) > 0) {
				return 1;
			}
		}
		return 0;
	}

	
	
	/**
	 * Promotions need 120 s since the last promotion, 15 s since the last notification, 60 s since
	 * the last interstitial and 300 s since the last currency ad. Example: an interstitial 45 s
	 * ago gives elapsedSince 45000 < 60000, so this returns 0.
	 */
	public static int CanShowPromote(String name) {
		if (isAdFree()) {
            return 0;
        }
		if (elapsedSince(lastPromoteTime) < 120000) {
            return 0;
        }
		if (elapsedSince(lastNotifyTime) < 15000) {
            return 0;
        }
		if (elapsedSince(lastInterstitialTime) < 60000) {
            return 0;
        }
		if (elapsedSince(lastCurrencyTime) < 300000) {
            return 0;
        }
		for (int i = 0; i < adapterCount; i++) {
			// Only the first provider with a nonzero answer counts; a negative answer ends the
			// search with 0.
			int avail = adapters[i].isAdAvailable(108, name, true);
			if (avail != 0) {
				return (avail > 0) ? 1 : 0;
			}
		}
		return 0;
	}
	
	public static int CanShowVideoOrInterstitial(String name) {
		if (isAdFree()) {
            return 0;
        }
		if (elapsedSince(lastInterstitialTime) < 150000) {
            return 0;
        }
		if (elapsedSince(lastCurrencyTime) < 300000) {
            return 0;
        }
		for (int i = 0; i < adapterCount; i++) {
			if (adapters[i] == null) {
				continue;
			}
			int avail = adapters[i].isAdAvailable(3, name, true);
			if (avail != 0) {
				if (avail > 0) {
					return 1;
				} else {
					return canShowFallback() ? 0 : 2;
				}
			}
		}
		return canShowFallback() ? 0 : 2;
	}
	
	/**
	 * Key 1 returns the first positive value a provider reports for the currency type (4) with the
	 * last argument false. Every other key, or no positive value, gives 0.
	 */
	public static int GetProp(int key) {
		switch (key) {
		case 1:
			for (int i = 0; i < adapterCount; i++) {
				int amount = adapters[i].isAdAvailable(4, "", false);
				if (amount > 0) {
					return amount;
				}
			}
			break;
		}
		return 0;
	}
	
	/**
	 * The initialized flag is set only after every step succeeds, so a failed attempt can run
	 * again on a later call.
	 */
	public static void Init() {
		try {
			if (initialized) {
				return;
			}
            activity = iXActivity.m_Activity;
			adapters = new AdProvider[12];
			adapterCount = 0;
			// The SIM country code is read but nothing below uses it.
			TelephonyManager tm = (TelephonyManager) activity .getSystemService(Context.TELEPHONY_SERVICE);
			String countryCode = tm.getSimCountryIso();
			addAdapter(new InactiveAdProvider());
			// The chain is registered as a single provider, so it takes one slot in the list.
			ChainedAdProvider videoChain = new ChainedAdProvider();
			AdColonyAdProvider adColony = new AdColonyAdProvider();
			BrightRollAdProvider brightRoll = new BrightRollAdProvider();
            videoChain.addProvider(adColony);
            videoChain.addProvider(brightRoll);
            videoChain.addProvider(adColony);
            addAdapter(videoChain);
            addAdapter(new MillennialAdProvider());
            addAdapter(new DialogInterstitial());
			activity.runOnUiThread(new InvokeAllRunnable());
			initialized = true;
		} catch (Exception ex) {
		}
	}

	public static void NotifyAdFree() {
		adFreeFlag = true;
	}

	public static void NotifyBalance(int balance) {
		jniNotifyValue(2, 0, balance);
	}

	
	public static void Pause() {
		for (int i = 0; i < adapterCount; i++) {
			adapters[i].onPause();
		}
	}
	
	public static void RegisterBalancePlugin(CounterSource plugin) {
        balancePlugin = plugin;
    }
	
	public static int RequestBalance() {
        if (balancePlugin != null) {
			return balancePlugin.getCurrent();
        } 
		return 0;
	}

	/**
	 * Returns 1 as soon as any provider reports a positive hasAd for the type and name; the
	 * ad-free state gives 0.
	 */
	public static int RequestCache(int type, String name) {
		if (isAdFree()) {
            return 0;
        }
		for (int i = 0; i < adapterCount; i++) {
			if (adapters[i].hasAd(type, name) > 0) {
				return 1;
			}
		}
		return 0;
	}
	
	public static void RequestDontUnMute() {
		 VolumeMuter.skipNext();
	}

	public static void Resume() {
		for (int i = 0; i < adapterCount; i++) {
			adapters[i].onResume();
		}
	}
	
	/**
	 * Returns 1 when an ad was shown, or for types 4, 5 and 6 when its display was posted to the
	 * UI thread. Type 3 is left out of the generic "AdShow" event.
	 */
	public static int Show(int type, String name) {
		if (type != 3) {
			AnalyticsTrack0("AdShow");
		}
		int ret = 0;
		switch (type) {
		case 0:
			ret = ShowVideoOrInterstitial(name, null);
			break;
		case 1:
			ret = ShowInterstitial(name, null);
			break;
		case 2:
			ret = ShowVideoOrInterstitial(name, null);
			break;
		case 3:
			ret = ShowVideoOrInterstitial(name, null);
			break;
		case 4:
			// The same 1 s gap as CanShowForCurrency keeps a second request from posting another
			// ad right away.
			if (elapsedSince(lastCurrencyTime) < 1000) {
                break;
            }
			for (int i = 0; i < adapterCount; i++) {
				if (adapters[i].isAdAvailable(4, name, false) > 0) {
					// The timestamp is set before the runnable runs, so the 300 s hold on
					// interstitials and promotions starts from the request.
					lastCurrencyTime = SystemClock.elapsedRealtime();
					// The runnable gets the provider index, so that slot has to stay the same
					// provider while the UI thread is still waiting to run it.
					activity.runOnUiThread(new ShowCurrencyAdRunnable(i, name));
					AnalyticsTrack0("AdShowFC");
					ret = 1;
					break;
				}
			}
			if (ret == 0) {
				AnalyticsTrack0("AdMissFC");
			}
			break;
		case 5:
			for (int i = 0; i < adapterCount; i++) {
				if (adapters[i].isAdAvailable(5, null, false) > 0) {
					activity.runOnUiThread(new ShowMoreGamesRunnable(i));
					AnalyticsTrack0("AdShowMG");
					ret = 1;
					break;
				}
			}
			if (ret == 0) {
				AnalyticsTrack0("AdMissMG");
			}
			break;
		case 6:
			for (int i = 0; i < adapterCount; i++) 
			{
				if (adapters[i].isAdAvailable(6, null, false) > 0) 
				{
					activity.runOnUiThread(new ShowOffersRunnable(i));
					AnalyticsTrack0("AdShowOffers");
					ret = 1;
					break;
				}
			}			
			if (ret == 0) 
			{
				AnalyticsTrack0("AdMissOffers");
			}
			break;
		// Types 105 to 110 pass a fixed placement name to ShowPromote, while 108 passes the
		// caller's name.
		case 103:
			// the boot promotion is shown at most once; the result is not reported
			if (!bootPromoted) {
				if (ShowPromote("Boot") > 0) {
					bootPromoted = true;
                }
			}
			break;
		case 104:
			ret = ShowInterstitial(name, null);
			break;
		case 105:
			ret = ShowPromote("GameOver");
			break;
		case 106:
			ret = ShowPromote("Cross");
			break;
		case 107:
			ret = ShowPromote("Up");
			break;
		case 108:
			ret = ShowPromote(name);
			break;
		case 110:
			ret = ShowPromote("MainMenu");
			break;
		}
		return ret;
	}
	
	/**
	 * A provider counts only if it reports the ad available and its showAd call then returns a
	 * positive value. Providers are tried in order until one does, and the callback goes to that
	 * provider.
	 */
	public static int ShowInterstitial(String name, final AdCallback callback) {
		if (isAdFree()) {
            return 0;
        }
		if (elapsedSince(lastInterstitialTime) < 150000) {
            return 0;
        }
		if (elapsedSince(lastCurrencyTime) < 300000) {
            return 0;
        }
		for (int i = 0; i < adapterCount; i++) {
			if ((adapters[i].isAdAvailable(1, name, false) > 0) && (adapters[i].showAd(1, name, callback) > 0)) {
				// A NoOpAdProvider success leaves lastInterstitialTime as it was, so it starts no
				// 150 s hold.
				if (!(adapters[i] instanceof NoOpAdProvider)) {
                    lastInterstitialTime = SystemClock.elapsedRealtime();
                }
				AnalyticsTrack0("AdShowI");
				return 1;
			}
		}
		AnalyticsTrack0("AdMissI");
		return 0;
	}
	
	/**
	 * Uses the same gates as CanShowPromote. A success sets lastPromoteTime and starts the 120 s
	 * gap.
	 */
	public static int ShowPromote(String name) {
		if (isAdFree()) {
            return 0;
        }
		if (elapsedSince(lastPromoteTime) < 120000) {
            return 0;
        }
		if (elapsedSince(lastNotifyTime) < 15000) {
            return 0;
        }
		if (elapsedSince(lastInterstitialTime) < 60000) {
            return 0;
        }
		if (elapsedSince(lastCurrencyTime) < 300000) {
            return 0;
        }
		for (int i = 0; i < adapterCount; i++) {
			if ((adapters[i].isAdAvailable(108, name, false) > 0) && (adapters[i].showAd(108, name, null) > 0)) {
				lastPromoteTime = SystemClock.elapsedRealtime();
				AnalyticsTrack0("AdShowP");
				return 1;
			}
		}
		// A missed boot promotion is not counted as a miss.
		if (!name.equals("Boot")) {
			AnalyticsTrack0("AdMissP");
		}
		return 0;
	}
	
	public static int ShowVideoOrInterstitial(String name, final AdCallback callback) {
		if (isAdFree()) {
            return 0;
        }
		if (elapsedSince(lastInterstitialTime) < 150000) {
            return 0;
        }
		if (elapsedSince(lastCurrencyTime) < 300000) {
            return 0;
        }
		for (int i = 0; i < adapterCount; i++) {
			// A provider that throws is skipped, and the search goes on to the next one.
			try {
				if ((adapters[i].isAdAvailable(3, name, false) > 0) && (adapters[i].showAd(3, name, callback) > 0)) {
					if (!(adapters[i] instanceof NoOpAdProvider)) {
                        lastInterstitialTime = SystemClock.elapsedRealtime();
                    }
					AnalyticsTrack0("AdShowI");
					return 1;
				}			
            } catch (Exception ex) {				
            }
		}
		AnalyticsTrack0("AdMissI");
		return 0;
	}
	
	/**
	 * Always uses the "StartGame" placement and logs its own event before the normal
	 * video-or-interstitial path.
	 */
	public static int ShowWithNotify(final AdCallback callback) {
		String name = "StartGame";
		AnalyticsTrack0("AdShowIWN");
		return ShowVideoOrInterstitial(name, callback);
	}
	
	/**
	 * Returns the plugin's getMaximum value, or 0 when no plugin is registered.
	 */
	public static int SpendBalance(int delta) {
        if (balancePlugin != null)
            return balancePlugin.getMaximum();
        return 0;
	}
	
	public static void Terminate() {
		for (int i = 0; i < adapterCount; i++) {
			adapters[i].onDestroy();
		}
	}
	
	/**
	 * Milliseconds since start, capped at 2,000,000,000 so the int cast cannot overflow, and
	 * raised to 0 if negative. With uptime 100000 and start 0 this gives 100000, which is below
	 * the 150000 gate, so no interstitial is allowed yet.
	 */
	public static int elapsedSince(long start) {	
		long elapsed = SystemClock.elapsedRealtime() - start;
		if (elapsed > 2000000000L) {
			elapsed = 2000000000L;
		}
		int ret = (int) elapsed;
		return ((ret < 0) ? 0 : ret);
	}

	public static int getPlacementValue(String name) {
		return PreferenceStore.getInt(name);
	}
	
	public static void resetBmfState() {
		PreferenceStore.setInt("BMF", 0);
	}
	
	/**
	 * Each event restarts the 15 s notification gap. Types 1 and 2 also restart the interstitial
	 * and currency timers, and types 5 to 8 and 10 restart the promotion timer. Native code gets
	 * channel 1, while NotifyBalance uses channel 2.
	 */
	public static void notifyEvent(int type, int value) {
		lastNotifyTime = SystemClock.elapsedRealtime();
		notifyType = type;
		switch (type) {
		case 1:
			lastInterstitialTime = SystemClock.elapsedRealtime();
			break;
		case 2:
			lastCurrencyTime = SystemClock.elapsedRealtime();
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:
			lastPromoteTime = SystemClock.elapsedRealtime();
			break;
		}
		jniNotifyValue(1, type, value);
	}
	
	/**
	 * Providers get the activity before they are stored, so Init must set activity first.
	 */
	private static void addAdapter(AdProvider adapter) {
		adapter.setActivity(activity);
		adapters[adapterCount] = adapter;
		adapterCount++;
	}
    public static boolean isNetworkConnected() {
			return NetworkUtils.isConnected();
	}
	
	public static boolean isAirplaneModeOn() {
			return NetworkUtils.isAirplaneModeOn();
	}
	
	public static boolean hasAdBlocker() {
			return NetworkUtils.hasAdBlocker();
	}
	
	public static boolean isAdBlockerDetected() {
			return NetworkUtils.isAdBlockerDetected();
	}
	          
	public static boolean isHighEngagement() {
		return CohortManager.isHighEngagement();
	}
	
	public static long getRunCount() {
		return PreferenceStore.getStatsRC();
	}
	
	public static int getAdapterCount() {
		return adapterCount;
	}
	
	public static AdProvider[] getAdapters() {
		return adapters;
	}
	
	/**
	 * After the first call without the flag, the cached false is returned until NotifyAdFree sets
	 * the flag.
	 */
	public static boolean isAdFree() {
        if (adFreeFlag) {
            return true;
        }
		if (adFreeChecked) {
			return adFreeCached;
		}
		adFreeChecked = true;
		adFreeCached = false;
		PreferenceStore.getStatsRC();

		return adFreeCached;
	}
	public static boolean isDebug() {
		return false;
	}
	
	public static boolean isEnabled() {
		return true;
	}
	
	/**
	 * True only with no ad blocker, a high-engagement cohort, and either airplane mode off or a
	 * live connection.
	 */
	private static boolean canShowFallback() {
        return !NetworkUtils.hasAdBlocker() && CohortManager.isHighEngagement() && (!NetworkUtils.isAirplaneModeOn() || NetworkUtils.isConnected());
	}
	private static native void jniNotifyValue(int type, int key, int value);

	public static boolean onBackPressed() {
		return false;
	}

	/**
	 * Returns whatever PreferenceStore.setInt returns.
	 */
	public static int saveInt(String key, int value) {
		return PreferenceStore.setInt(key, value);
	}
	
	public static boolean shouldMute() {
		return VolumeMuter.shouldMute();
	}
}
