// Stand-in for the maker's statistics SDK (lib.stat.*), which is not served: posted on EventBus
// when an upload ends; result 0 = uploaded.
package lib.stat.statistic;

public class UploadResultEvent {

    public int result;

    public UploadResultEvent(int result) {
        this.result = result;
    }
}
