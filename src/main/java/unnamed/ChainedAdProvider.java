/*
 * Combines up to eight providers into one by asking them in turn and remembering where to start
 * next time. showAd and isAdAvailable walk the array round-robin from currentIndex, wrap to 0
 * after the last added provider, and stop at the first nonzero answer or after one full lap. A
 * successful show moves the start past the provider that showed. A successful availability check
 * moves it onto the provider that answered, so a check followed by a show reaches that same
 * provider first. Lifecycle calls go to every added provider in insertion order.
 */
package unnamed;

import android.app.Activity;

public final class ChainedAdProvider extends AdProvider {
    private final int capacity = 8;
    private int count = 0;
    private int currentIndex = 0;
    private AdProvider[] providers = null;

    public ChainedAdProvider() {
        this.providers = new AdProvider[this.capacity];
    }

    /**
     * Wraps using count, not capacity. With count 3, index 2 gives 0.
     */
    private int nextIndex(int index) {
        int next = index + 1;
        return next >= this.count ? 0 : next;
    }

    @Override
    public final int hasAd(int kind, String placement) {
        // Unlike the walks below, this scans from index 0 and ignores currentIndex.
        for (int i = 0; i < this.count; i++) {
            if (this.providers[i].hasAd(kind, placement) > 0) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public final int showAd(int kind, String placement, AdCallback callback) {
        // Tries each provider once, round-robin, starting at the current one
        int idx = this.currentIndex;
        // At least one provider must be added first, because the do-while reads providers[idx]
        // before any check on count.
        int start = idx;
        int shown = 0;
        do {
            shown = this.providers[idx].showAd(kind, placement, callback);
            if (shown != 0) {
                // Example: with three providers, a show at index 1 leaves currentIndex at 2 for
                // the next call.
                this.currentIndex = nextIndex(idx);
            } else {
                idx = nextIndex(idx);
            }
        } while (shown == 0 && idx != start);
        return shown;
    }

    @Override
    public final int isAdAvailable(int kind, String placement, boolean checkFetch) {
        int idx = this.currentIndex;
        int start = idx;
        int available = 0;
        do {
            available = this.providers[idx].isAdAvailable(kind, placement, checkFetch);
            if (available != 0) {
                // Keeps the answering index rather than advancing past it, unlike showAd.
                this.currentIndex = idx;
            } else {
                idx = nextIndex(idx);
            }
        } while (available == 0 && idx != start);
        return available;
    }

    @Override
    public final void init() {
        for (int i = 0; i < this.count; i++) {
            this.providers[i].init();
        }
    }

    @Override
    public final void setActivity(Activity activity) {
        for (int i = 0; i < this.count; i++) {
            this.providers[i].setActivity(activity);
        }
    }

    /**
     * Capacity is fixed at eight; a ninth call throws ArrayIndexOutOfBoundsException.
     */
    public final void addProvider(AdProvider provider) {
        this.providers[this.count] = provider;
        this.count++;
    }

    @Override
    public final void onPause() {
        for (int i = 0; i < this.count; i++) {
            this.providers[i].onPause();
        }
    }

    @Override
    public final void onResume() {
        for (int i = 0; i < this.count; i++) {
            this.providers[i].onResume();
        }
    }

    @Override
    public final void onDestroy() {
        for (int i = 0; i < this.count; i++) {
            this.providers[i].onDestroy();
        }
    }
}
