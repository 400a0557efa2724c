/*
 * A singleton that holds request codes and the permission arrays requested with them.
 */
package a.color.call.master.utils.albumutils;

public final class PermissionsConstant {
    public static final PermissionsConstant INSTANCE = new PermissionsConstant();
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_EXTERNAL_READ = 2;
    public static final int REQUEST_EXTERNAL_WRITE = 3;
    /**
     * The camera request also asks for write storage access.
     */
    private static final String[] PERMISSIONS_CAMERA = {"android.permission.CAMERA", "android.permission" +
            ".WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSIONS_EXTERNAL_WRITE = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSIONS_EXTERNAL_READ = {"android.permission.READ_EXTERNAL_STORAGE"};

    private PermissionsConstant() {
    }

    /**
     * Each getter returns the shared array itself, not a copy, so an element changed by a caller
     * is seen by every later caller.
     */
    public final String[] getPERMISSIONS_CAMERA() {
        return PERMISSIONS_CAMERA;
    }

    public final String[] getPERMISSIONS_EXTERNAL_WRITE() {
        return PERMISSIONS_EXTERNAL_WRITE;
    }

    public final String[] getPERMISSIONS_EXTERNAL_READ() {
        return PERMISSIONS_EXTERNAL_READ;
    }
}
