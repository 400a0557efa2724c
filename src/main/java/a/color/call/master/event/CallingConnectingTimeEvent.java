/*
 * Carries one CallBean and one long, plus two flags that say which of the two values changed. The
 * single constructor sets all four values, and the getters only read them back, so a receiver can
 * check the flags before using the matching value.
 */
package a.color.call.master.event;

import a.color.call.master.bean.CallBean;

/**
 * <功能描述>连接通话时间
 */

public class CallingConnectingTimeEvent {
    private CallBean mCallBean;
    private long     mSecond;
    /**
     * The constructor always overwrites these false initializers, so their defaults never reach a
     * getter.
     */
    private boolean mCallBeanChanged = false;
    private boolean mSecondChanged = false;

    public CallingConnectingTimeEvent(CallBean callBean,long second,boolean callBeanChanged,boolean secondChanged) {
        mCallBean =callBean;
        mSecond = second;
        mCallBeanChanged = callBeanChanged;
        mSecondChanged = secondChanged;
    }

    public CallBean getCallBean() {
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
