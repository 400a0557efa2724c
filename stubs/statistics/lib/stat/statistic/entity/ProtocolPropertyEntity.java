// Stand-in for the maker's statistics SDK (lib.stat.*), which is not served: one user property.
package lib.stat.statistic.entity;

public class ProtocolPropertyEntity {

    private final String mKey;
    private final String mValue;

    public ProtocolPropertyEntity(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
