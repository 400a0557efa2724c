// Stand-in for the maker's statistics SDK (lib.stat.*), which is not served: the request of a
// daily upload.
package lib.stat.statistic.entity;

public class UploadEntity {

    private final String mChannel;
    private final String mExtra;
    private final boolean mForce;

    public UploadEntity(String channel, String extra, boolean force) {
        mChannel = channel;
        mExtra = extra;
        mForce = force;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getExtra() {
        return mExtra;
    }

    public boolean isForce() {
        return mForce;
    }
}
