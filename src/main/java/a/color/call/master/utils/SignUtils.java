/*
 * Looks up the app's own signing certificates through the package manager and passes each
 * certificate's bytes into a fresh SHA message digest.
 */
package a.color.call.master.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    private static final String TAG = "SignUtils";

    /**
     * 获取SHA1签名
     */
    public static void printSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // A null or empty signature array skips the loop; a failed package lookup or
            // unavailable algorithm is caught and only its stack trace printed.
            if (signatures != null && signatures.length > 0) {
                for (Signature signature : signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
