// Stand-in for the GroMore (ByteDance mediation) SDK's view binder (com.bytedance.msdk.api.nativeAd.TTViewBinder):
// the layout and view ids a native ad is bound to.
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int descriptionTextId;
    public final int logoLayoutId;
    public final int callToActionId;
    public final int iconImageId;
    public final int mainImageId;
    public final int mediaViewId;

    private TTViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        descriptionTextId = b.descriptionTextId;
        logoLayoutId = b.logoLayoutId;
        callToActionId = b.callToActionId;
        iconImageId = b.iconImageId;
        mainImageId = b.mainImageId;
        mediaViewId = b.mediaViewId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int descriptionTextId;
        private int logoLayoutId;
        private int callToActionId;
        private int iconImageId;
        private int mainImageId;
        private int mediaViewId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) { titleId = id; return this; }

        public Builder decriptionTextId(int id) { descriptionTextId = id; return this; }

        public Builder logoLayoutId(int id) { logoLayoutId = id; return this; }

        public Builder callToActionId(int id) { callToActionId = id; return this; }

        public Builder iconImageId(int id) { iconImageId = id; return this; }

        public Builder mainImageId(int id) { mainImageId = id; return this; }

        public Builder mediaViewIdId(int id) { mediaViewId = id; return this; }

        public TTViewBinder build() {
            return new TTViewBinder(this);
        }
    }
}
