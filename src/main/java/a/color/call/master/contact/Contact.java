/*
 * Wraps a SortModel list so it can travel in an Intent as a single Parcelable extra. The public
 * constructor replaces null with an empty list, so getContacts and isForEveryone never see null
 * from that path. The parcel path rebuilds the list with createTypedArrayList, reading back what
 * writeToParcel wrote with writeTypedList in the same order.
 */
package a.color.call.master.contact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The contacts a DIY call show is made for, handed from ContactsForSelfMakeCallShowActivity through
 * AlbumActivity to DiyPreviewActivity (extra "contact"). An empty list means everyone.
 */
public class Contact implements Parcelable {
    private final ArrayList<SortModel> contacts;

    public Contact(ArrayList<SortModel> contacts) {
        this.contacts = contacts == null ? new ArrayList<SortModel>() : contacts;
    }

    protected Contact(Parcel in) {
        contacts = in.createTypedArrayList(SortModel.CREATOR);
    }

    public ArrayList<SortModel> getContacts() {
        return contacts;
    }

    public boolean isForEveryone() {
        return contacts.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(contacts);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the flags are 0.
        return 0;
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
