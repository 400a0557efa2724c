package a.color.call.master.event;

import kotlin.jvm.internal.Intrinsics;

import a.color.call.master.bean.LikeVideoItemBean;

public final class LikeEvent {
    private final LikeVideoItemBean likeVideoItemBean;
    private final boolean addOrRemove;

    public LikeEvent(final LikeVideoItemBean likeVideoItemBean, final boolean addOrRemove) {
        // The bean goes through Intrinsics.checkParameterIsNotNull with its parameter name before it is stored;
        // addOrRemove is stored unchecked.
        Intrinsics.checkParameterIsNotNull(likeVideoItemBean, "likeVideoItemBean");
        this.likeVideoItemBean = likeVideoItemBean;
        this.addOrRemove = addOrRemove;
    }

    public final boolean getAddOrRemove() {
        return this.addOrRemove;
    }

    public final LikeVideoItemBean getLikeVideoItemBean() {
        return this.likeVideoItemBean;
    }
}
