/*
 * Robolectric tests for SignatureChecker.verifySignature that measure how far ahead it queues a
 * task on the main looper, as the next scheduled time minus current uptime. A foreign certificate
 * must yield a delay of two to six seconds; the default or a removed package must leave nothing
 * queued.
 */
package com.syrovik.arok;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckerTest {
    Application app = RuntimeEnvironment.getApplication();

    long scheduledDelay() {
        SignatureChecker.verifySignature(app);
        // A negative difference is read as no task being queued.
        return shadowOf(app.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void foreignCertificateSchedulesExit() {
        // Replaces the app's own signatures with one unfamiliar certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        long delay = scheduledDelay();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void noCertificateSchedulesNothing() {
        assertTrue(scheduledDelay() < 0);
        // Repeats the check after the app's own package info is removed.
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        assertTrue(scheduledDelay() < 0);
    }
}
