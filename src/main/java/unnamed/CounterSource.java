/*
 * Reports a current count and its maximum through two int getters.
 */
package unnamed;

public interface CounterSource {
    public int getCurrent();

    public int getMaximum();
}
