/*
 * Holds a contact, a status and the wall-clock time at which the object was created.
 */
package a.color.call.master.bean;

import a.color.call.master.core.ContactHandler;

public class FloatViewCallBean {
    private long connectTimeMills;
    private ContactHandler.ContactInfo mContactInfo = null;
    /**
     * Null until setStatus is first called.
     */
    private STATUS status;

    public FloatViewCallBean(ContactHandler.ContactInfo contactInfo) {
        mContactInfo = contactInfo;
        // Set once here from System.currentTimeMillis; setmContactInfo replaces the contact
        // without resetting it.
        connectTimeMills = System.currentTimeMillis();
    }

    public long getConnectTimeMills() {
        return connectTimeMills;
    }

    public ContactHandler.ContactInfo getContactInfo() {
        return mContactInfo;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public void setmContactInfo(ContactHandler.ContactInfo mContactInfo) {
        this.mContactInfo = mContactInfo;
    }

    public enum STATUS {RINGING, IDLE, OFFHOOK}
}
