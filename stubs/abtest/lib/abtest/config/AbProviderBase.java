// Stand-in for the maker's A/B test SDK (lib.abtest.*), which is not served: an A/B test the app
// defines (number of groups, days it takes new users, first day).
package lib.abtest.config;

public abstract class AbProviderBase {

    public abstract int getAbCount();

    /** In days. */
    public abstract int getAbDuration();

    /** In milliseconds since the epoch. */
    public abstract long getBeginDate();
}
