/*
 * Identifies the device maker from build properties, with one check per maker, and combines
 * several checks to decide whether the in-call screen uses a floating view. Each manufacturer
 * check lowercases Build.MANUFACTURER, logs it, and compares it exactly to one lowercase name.
 */
package a.color.call.master.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class Matchine {
    /**
     * Return the manufacturer of the product/hardware.
     *
     * @return the manufacturer of the product/hardware
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean huawei() {
        String deviceType = getManufacturer();
        // Build.MANUFACTURER is null-guarded so toLowerCase cannot throw; a missing value compares
        // as the empty string and fails the check.
        if (deviceType != null) {
            deviceType = deviceType.toLowerCase();
        } else {
            deviceType = "";
        }
        Log.d("DeviceUtils", "isHuaWei: type: " + deviceType);
        // The match must be exact: "HUAWEI" matches after lowercasing, but a value with extra
        // words does not.
        if (TextUtils.equals(deviceType, "huawei")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean oppo() {
        String deviceType = getManufacturer();
        if (deviceType != null) {
            deviceType = deviceType.toLowerCase();
        } else {
            deviceType = "";
        }
        Log.d("DeviceUtils", "isOppo: type: " + deviceType);
        if (TextUtils.equals(deviceType, "oppo")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean vivo() {
        String deviceType = getManufacturer();
        if (deviceType != null) {
            deviceType = deviceType.toLowerCase();
        } else {
            deviceType = "";
        }
        Log.d("DeviceUtils", "isVivo: type: " + deviceType);
        if (TextUtils.equals(deviceType, "vivo")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean xiaomi() {
        String deviceType = getManufacturer();
        if (deviceType != null) {
            deviceType = deviceType.toLowerCase();
        } else {
            deviceType = "";
        }
        Log.d("DeviceUtils", "isXiaoMi: type: " + deviceType);
        if (TextUtils.equals(deviceType, "xiaomi")) {
            return true;
        } else {
            return false;
        }
    }
    public static boolean isHonor() {

        // Honor is checked case-insensitively against Build.BRAND, not the manufacturer. So a
        // device with manufacturer "HUAWEI" and brand "Honor" passes both huawei and isHonor.
        if (Build.BRAND != null && Build.BRAND.equalsIgnoreCase("Honor")) {

            return true;
        }
        return false;

    }

    /**
     * Devices whose ROM keeps a third-party in-call screen from showing over the system one; there
     * the call is shown in a floating view started from the phone-state broadcast.
     */
    public static boolean isFloatingViewDevice() {
        // Stops at the first maker that matches; xiaomi and samsung are not in this set.
        return huawei() || isHonor() || oppo() || vivo();
    }

    public static boolean samsung() {
        String deviceType = getManufacturer();
        if (deviceType != null) {
            deviceType = deviceType.toLowerCase();
        } else {
            deviceType = "";
        }
        Log.d("DeviceUtils", "isHuaWei: type: " + deviceType);
        if (TextUtils.equals(deviceType, "samsung")) {
            return true;
        } else {
            return false;
        }
    }
}
