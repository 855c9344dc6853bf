/*
 * Compares the app's first signing certificate with a fixed hash and, on a mismatch, posts a
 * delayed process exit to the main thread.
 */
package com.syrovik.arok;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {
    // Exits the app after a random 2-6 second delay if the signing certificate's hash doesn't match the expected one.
    public static void verifySignature(Context context) {
        Signature[] signatures = null;
        // If the lookup throws, signatures stays null and no exit is scheduled.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (Exception e) {}
        if (signatures != null && signatures[0] != null) {
            String s = signatures[0].toCharsString();
            if (s != null) {
                // The certificate's hex text is hashed with String.hashCode; a match returns
                // without scheduling anything.
                if (s.hashCode() != Integer.valueOf("1064545897")) {
                    Handler h = new Handler(Looper.getMainLooper());
                    // nextInt(5) gives 0 to 4, so a draw of 3 makes r 5 and the delay 5000 ms.
                    int r = 2 + new Random().nextInt(5);
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, r * 1000);
                }
            }
        }
    }

}
