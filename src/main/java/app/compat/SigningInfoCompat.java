/*
 * Forwards each call unchanged to the platform signing APIs on SigningInfo, PackageInfo and
 * PackageManager, so callers reach signer arrays, the long version code and certificate checks
 * through one class. No method adds checks or fallbacks, so each result is whatever the platform
 * call returns.
 */
package app.compat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

public final class SigningInfoCompat {
    public static Signature[] getApkContentsSigners(SigningInfo signingInfo) {
        return signingInfo.getApkContentsSigners();
    }

    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static Signature[] getSigningCertificateHistory(SigningInfo signingInfo) {
        return signingInfo.getSigningCertificateHistory();
    }

    public static boolean hasMultipleSigners(SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

    /**
     * type selects how certificate is read, using PackageManager's CERT_INPUT constants, either
     * raw X.509 bytes or a SHA-256 digest.
     */
    public static boolean hasSigningCertificate(PackageManager packageManager, String packageName, byte[] certificate, int type) {
        return packageManager.hasSigningCertificate(packageName, certificate, type);
    }
}
