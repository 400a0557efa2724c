/*
 * Has the same shape as the other connecting-time event, but carries a FloatViewCallBean. The
 * constructor sets the bean, a long value and two flags that say whether the bean or the value
 * changed. The getters only read these back, so a receiver can use the flags to skip the part that
 * did not change.
 */
package a.color.call.master.event;

import a.color.call.master.bean.FloatViewCallBean;

/**
 * <功能描述>悬浮窗连接通话时间
 */

public class FloatingViewCallingConnectingTimeEvent {
    private FloatViewCallBean mCallBean;
    private long mSecond;
    /**
     * The constructor always overwrites these false initializers with its own arguments.
     */
    private boolean mCallBeanChanged = false;
    private boolean mSecondChanged = false;

    public FloatingViewCallingConnectingTimeEvent(FloatViewCallBean callBean, long second, boolean callBeanChanged, boolean secondChanged) {
        mCallBean = callBean;
        mSecond = second;
        mCallBeanChanged = callBeanChanged;
        mSecondChanged = secondChanged;
    }

    public FloatViewCallBean getCallBean() {
        return mCallBean;
    }

    public long getSecond() {
        return mSecond;
    }

    public boolean isCallBeanChanged() {
        return mCallBeanChanged;
    }

    public boolean isSecondChanged() {
        return mSecondChanged;
    }
}
