/*
 * Carries one message entry as an immutable value: a phone number, a name, the text, a time and a
 * garbage flag. It can cross Android components in a Parcel. writeToParcel stores the four strings
 * and then the flag as one byte, and the Parcel constructor reads them back in that order through
 * the main constructor.
 */
package a.color.call.master.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class MessageItem implements Parcelable {
    private final String phoneNum;

    private final String name;

    private final String message;

    private final String time;

    private final boolean isGarbage;

    public MessageItem(String phoneNum,String name,String message,String time,boolean isGarbage){
        this.phoneNum=phoneNum;
        this.name=name;
        this.message=message;
        this.time=time;
        this.isGarbage=isGarbage;
    }

    public MessageItem(Parcel parcel){
        // Java evaluates arguments left to right, so the four readString calls consume phoneNum,
        // name, message and time in the order they were written, before readByte runs. Any nonzero
        // byte becomes true.
        this(parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readByte()!=0);
    }

    /**
     * The static CREATOR field has the nested CREATOR type. Passing null selects the constructor
     * that takes a DefaultConstructorMarker, and that constructor only delegates to the private
     * one.
     */
    public static final CREATOR CREATOR=new CREATOR(null);
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null parcel is rejected with an exception before anything is written.
        Intrinsics.checkParameterIsNotNull(parcel,"parcel");
        parcel.writeString(phoneNum);
        parcel.writeString(name);
        parcel.writeString(message);
        parcel.writeString(time);
        // true is written as 1 and false as 0.
        parcel.writeByte((byte)(isGarbage ? 1 : 0));
    }

    public static final class CREATOR implements Parcelable.Creator<MessageItem>{
        private CREATOR(){}

        public CREATOR(DefaultConstructorMarker defaultConstructorMarker){
            this();
        }

        @Override
        public MessageItem createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel,"parcel");
            return new MessageItem(parcel);
        }

        @Override
        public MessageItem[] newArray(int i) {
            return new MessageItem[i];
        }
    }

    public final String getMessage(){
        return this.message;
    }

    public final String getName(){
        return this.name;
    }

    public final String getPhoneNum(){
        return this.phoneNum;
    }

    public final String getTime(){
        return this.time;
    }

    public final boolean isGarbage(){
        return this.isGarbage;
    }
}
