/*
 * Bundles a package name and an address string with four int settings into one immutable object
 * that is read only through getters.
 */
package a.color.call.master.bean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value holder. packageName and apkAddress are each passed with their names to
 * Intrinsics.checkParameterIsNotNull before being stored. The int fields are stored as given.
 */
public final class NotificationItem {
    private final String packageName;
    private final String apkAddress;
    private final int showTime;
    /**
     * switch is a Java keyword and cannot name a field, so this value is held in switch_ and read
     * through getSwitch.
     */
    private final int switch_;
    private final int showSplitTime;
    private final int appstoreOnline;


    /**
     * The int arguments are not range-checked, so zero or negative values pass through unchanged.
     */
    public NotificationItem(String packageName,String apkAddress,int showTime,int switch_,int showSplitTime,int appstoreOnline){
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Intrinsics.checkParameterIsNotNull(apkAddress, "apkAddress");
        this.packageName=packageName;
        this.apkAddress=apkAddress;
        this.showTime=showTime;
        this.switch_=switch_;
        this.showSplitTime=showSplitTime;
        this.appstoreOnline=appstoreOnline;
    }

    public final String getPackageName(){
        return this.packageName;
    }

    public final String getApkAddress(){
        return this.apkAddress;
    }

    public final int getShowTime(){
        return this.showTime;
    }

    public final int getSwitch() {
        return this.switch_;
    }

    public final int getShowSplitTime() {
        return this.showSplitTime;
    }

    public final int getAppstoreOnline() {
        return this.appstoreOnline;
    }
}
