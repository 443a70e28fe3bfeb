/*
 * Robolectric test that checks two things about ll.a. The first call must register a bridge with
 * DynamiteMeasurementManager that reports the given id. A second call must leave that same
 * registration in place.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.ads.measurement.DynamiteMeasurementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementBridgeTest {

    @Test
    public void theFirstCallRegistersOneBridgeThatReachesTheMeasurementInstance() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        ll.a(context, "app-1");
        // Allows for the registration arriving after the call returns. The loop polls every 50 ms
        // for up to 100 tries, about five seconds, and stops as soon as a bridge appears.
        for (int i = 0; i < 100 && DynamiteMeasurementManager.getBridge() == null; i++) {
            Thread.sleep(50);
        }
        aim bridge = DynamiteMeasurementManager.getBridge();
        assertNotNull(bridge);
        assertTrue(bridge instanceof ll);
        assertEquals("app-1", bridge.b());

        // A second call with a different id. After a 300 ms wait, assertSame requires that the
        // first bridge was not replaced.
        ll.a(context, "app-2");
        Thread.sleep(300);
        assertSame(bridge, DynamiteMeasurementManager.getBridge());
    }
}
