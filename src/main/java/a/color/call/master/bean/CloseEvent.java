/*
 * Holds no fields, so an instance signals only through its type.
 */
package a.color.call.master.bean;

public final class CloseEvent {
}
