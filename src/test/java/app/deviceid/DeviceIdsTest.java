/*
 * Checks that a device id is made with 24 characters and cached with a checksum equal to
 * computeChecksum. It also checks that the id reads back unchanged once the in-memory cache is
 * dropped. The After hook clears the static cache so that each test starts without one.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    @After
    public void dropCache() {
        DeviceInfoCache.cachedInfo = null;
    }

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        String id = DeviceIds.getDeviceId(context);
        assertEquals(24, id.length());
        assertNotEquals("ffffffffffffffffffffffff", id);
        DeviceInfo info = DeviceInfoCache.getCachedInfo(context);
        assertEquals(DeviceInfoCache.computeChecksum(info), info.mChecksum);

        DeviceInfoCache.cachedInfo = null;
        assertEquals("a new process reads the stored id", id, DeviceIds.readDeviceId(context));
    }
}
