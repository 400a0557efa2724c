package a.color.call.master.event;

/**
 * @Description: 设置铃声 tab 上的 gif 显示或隐藏
 */
public final class RingTabGifEvent {
    private final boolean isShow;

    /**
     * The show flag is set once here and then only read through isShow.
     */
    public RingTabGifEvent(final boolean isShow) {
        super();
        this.isShow = isShow;
    }

    public final boolean isShow() {
        return this.isShow;
    }
}
