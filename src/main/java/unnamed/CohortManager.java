/*
 * Counts app runs per environment condition in persistent counters and derives an engagement check
 * and a quality level from them. load must run first, since the other methods only read the static
 * copies it fills, and it should run once per run because every call increments the counters
 * again.
 */
package unnamed;

public final class CohortManager{
	private static boolean hasCohortO = false;
	private static boolean hasCohortB = false;
	private static boolean hasCohortNC = false;
	private static long statsRC = 0L;
	private static long cohortD = 0L;
	private static long cohortO = 0L;
	private static long cohortB = 0L;
	private static long cohortM = 0L;
	private static long cohortNC = 0L;
	private static long statsPC = 0L;
	private static long statsAC = 0L;
	private static long statsRCSGP = 0L;

	public static void load(){
		statsRC = PreferenceStore.incrementCounter("StatsRC");
		statsRCSGP = PreferenceStore.incrementCounter("StatsRCSGP");
		cohortD = PreferenceStore.incrementCounter("CohortD");
		if (NetworkUtils.isAirplaneModeOn()){
			cohortO = PreferenceStore.incrementCounter("CohortO");
			hasCohortO = true;
		}

		if (NetworkUtils.isMeteredNetwork()){
			cohortM = PreferenceStore.incrementCounter("CohortM");
		}

		if (NetworkUtils.hasAdBlocker()){
			cohortB = PreferenceStore.incrementCounter("CohortB");
			hasCohortB = true;
		}

		if (NetworkUtils.isOffline()){
			cohortNC = PreferenceStore.incrementCounter("CohortNC");
			hasCohortNC = true;
		}

		statsPC = PreferenceStore.getLong("StatsPC");
		statsAC = PreferenceStore.getLong("StatsAC");
	}

	public static boolean isHighEngagement(){
		// True when ad-blocker runs and airplane-mode runs are each at most a fifth of all runs,
		// and offline runs are at most a third or there have been at most three runs; for example
		// 10 runs with 2 blocked passes the first test as 10 <= 10.
		return cohortB * 5L <= cohortD && cohortO * 5L <= cohortD && (cohortNC * 3L <= cohortD || cohortD <= 3L);
	}

	public static int computeQualityLevel(){
		// Example: blocker present, 3 runs all blocked, StatsPC 0, StatsAC 10, StatsRC 3: 3 < 15
		// gives 152, then 16 comes off for any StatsAC and 64 more since 10 > 6, returning 72.
		int level = 128;
		long pc = statsPC;
		long divisor = cohortD;
		if (divisor < 1L){
			divisor = 1L;
		}

		if (NetworkUtils.hasAdBlocker()){
			level = 256;
			if (cohortB < divisor * 5L){
				level = 200 - 48;
			}
		}
		else if (NetworkUtils.isAirplaneModeOn() && !NetworkUtils.isConnected()){
			level = 200 + 48;
			if (cohortO < divisor * 5L){
				level = 200 - 56;
			}
		}

		// A positive StatsPC overrides whatever the network checks chose, and the resulting 0, 16
		// or 32 is below 112, so the StatsAC deductions are skipped.
		if (pc > 4L){
			level = 0;
		}
		else if (pc > 1L){
			level = 16;
		}
		else if (pc > 0L){
			level = 32;
		}

		if (level > 112){
			if (statsAC > 0L){
				level -= 16;
			}

			if (statsAC > statsRC * 2L){
				level -= 64;
			}
		}

		if (level < 0){
			level = 0;
		}

		return level;
	}
}
