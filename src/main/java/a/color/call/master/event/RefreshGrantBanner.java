/*
 * Has no fields, so the type of the object is the whole message.
 */
package a.color.call.master.event;

public final class RefreshGrantBanner {
}
