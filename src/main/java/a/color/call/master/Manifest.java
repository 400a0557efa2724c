/*
 * Holds the app's custom permission names as string constants, read as Manifest.permission.NAME.
 */
package a.color.call.master;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "a.color.call.master.permission.KW_SDK_BROADCAST";
    public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "a.color.call.master.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
  }
}
