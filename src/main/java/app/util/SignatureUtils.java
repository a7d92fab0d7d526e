/*
 * Computes a digest, under the algorithm name SHA1, of a package's signing certificate fetched
 * from the PackageManager. A helper looks up the MessageDigest and returns null instead of
 * throwing when it can't.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtils {

    @Deprecated
    @RecentlyNullable
    public static byte[] getSignatureDigest(@RecentlyNonNull Context context, @RecentlyNonNull String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        // Only a package with exactly one signature is hashed; none, several or a null array give
        // null. An unknown package throws NameNotFoundException.
        if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
            MessageDigest digest = getMessageDigest("SHA1");
            return digest != null ? digest.digest(packageInfo.signatures[0].toByteArray()) : null;
        } else {
            return null;
        }
    }

    @RecentlyNullable
    public static MessageDigest getMessageDigest(@RecentlyNonNull String algorithm) {
        // The lookup is tried twice, and null is returned after two failures.
        for (int i = 0; i < 2; ++i) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                if (digest != null) {
                    return digest;
                }
            } catch (NoSuchAlgorithmException ex) {
            }
        }

        return null;
    }
}
