/*
 * A name and number pair that can be passed in an Intent either as Parcelable, field by field in a
 * fixed order, or as Serializable. getLetter works out the group letter from the current name on
 * every call, so after setName the contact moves to another group at the next sort.
 */
package a.color.call.master.contact;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One contact picked for an exclusive call show: display name, phone number and sort letter.
 */
public class SortModel implements Parcelable, Serializable {
    private String name;
    private String number;

    public SortModel(String name, String number) {
        this.name = name;
        this.number = number;
    }

    /**
     * Must read name and then number, the order writeToParcel writes them.
     */
    protected SortModel(Parcel in) {
        name = in.readString();
        number = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /** The letter the contact list is sorted and grouped by: the name's first Latin letter, else "#". */
    public String getLetter() {
        if (name != null && !name.isEmpty()) {
            // Example: "anna" gives "A"; "Émile" and "张" fall outside A to Z and give "#".
            char c = Character.toUpperCase(name.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        // A null or empty name also ends up here.
        return "#";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SortModel> CREATOR = new Creator<SortModel>() {
        @Override
        public SortModel createFromParcel(Parcel in) {
            return new SortModel(in);
        }

        @Override
        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };
}
