/*
 * Opens the map screen through its ARouter route with a GPS fix already in the location service.
 * It then checks that the map's my-location layer follows that fix, picks up a new fix after one
 * second, and stops updating once the screen is destroyed.
 */
package com.syneren.library_baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {

    @Test
    public void theRoutedMapFollowsTheHostsFixEverySecondUntilDestroyed() {
        Application application = RuntimeEnvironment.getApplication();
        // Granting the shared permission set first lets the screen start locating without a
        // permission prompt.
        shadowOf(application).grantPermissions(LocationHelperTest.PERMISSIONS);
        LocationHelperTest.hostFix(LocationManager.GPS_PROVIDER, 29.56, 106.55);
        ARouter.getInstance().build("/library_baidumap/BaiduMapActivity").navigation(application);
        // ARouter only starts the activity; the intent it sent is taken from the application and
        // replayed through a controller so this test can drive the screen's lifecycle.
        Intent started = shadowOf(application).getNextStartedActivity();
        ActivityController<BaiduMapActivity> controller = Robolectric.buildActivity(BaiduMapActivity.class, started).setup();
        // Idling the main looper delivers the first fix to the map before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        MapView mapView = (MapView) ((android.view.ViewGroup) controller.get().findViewById(R.id.map_container)).getChildAt(0);
        BaiduMap map = mapView.getMap();
        assertTrue(map.isMyLocationEnabled());
        assertSame(MyLocationConfiguration.LocationMode.FOLLOWING, map.getLocationConfiguration().locationMode);
        assertEquals(29.56, map.getLocationData().latitude, 0);
        assertEquals(106.55, map.getLocationData().longitude, 0);
        // Accuracy 12 and direction 90 come from the accuracy and bearing that hostFix sets on
        // every fix.
        assertEquals(12f, map.getLocationData().accuracy, 0);
        assertEquals(90f, map.getLocationData().direction, 0);

        LocationHelperTest.hostFix(LocationManager.GPS_PROVIDER, 29.57, 106.56);
        // One simulated second lets the next tick read the replaced fix at 29.57.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(29.57, map.getLocationData().latitude, 0);

        // the map opened a second time over the first: closing both leaves no client feeding either
        Robolectric.buildActivity(BaiduMapActivity.class, started).setup().pause().stop().destroy();
        controller.pause().stop().destroy();
        LocationHelperTest.hostFix(LocationManager.GPS_PROVIDER, 30.0, 107.0);
        // Two seconds cover two ticks; the latitude stays at 29.57 because neither destroyed
        // screen feeds the map any more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(29.57, map.getLocationData().latitude, 0);
    }
}
