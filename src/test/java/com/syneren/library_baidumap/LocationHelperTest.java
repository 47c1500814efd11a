/*
 * Checks LocationHelper's permission request on a plain FragmentActivity. With permissions
 * granted, it posts a LocationEvent on RxBus built from the last known fix, or a failed event when
 * there is none. With GPS off it shows a dialog that leads to the location settings, and denied
 * permissions end in a toast and no event. hostFix, also used by the map test, puts a fix with a
 * full set of address extras into the host's LocationManager.
 */
package com.syneren.library_baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.andy.mvvmhabit.bus.RxBus;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    /**
     * The map screen test grants this same list, so both tests start from identical permissions.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Gives the host's location service a fix of the provider, with its address in the extras. */
    static void hostFix(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // hostFix always gives accuracy 12 and bearing 90, the values the map test checks as
        // accuracy and direction.
        fix.setAccuracy(12f);
        fix.setBearing(90f);
        Bundle address = new Bundle();
        // Each address extra holds its key plus " of the fix", e.g. "city of the fix", so an
        // assertion shows which extra filled which event field.
        for (String key : new String[]{"country", "province", "city", "district", "street", "streetNumber"}) {
            address.putString(key, key + " of the fix");
        }
        fix.setExtras(address);
        Context context = RuntimeEnvironment.getApplication();
        // Only this provider's last known location is set; a later call for the same provider
        // replaces it.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(provider, fix);
    }

    @Test
    public void grantedPermissionsPostTheHostsFixAsLocationEventOrAFailureWithoutFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<LocationEvent> events = new ArrayList<>();
        // Collects every LocationEvent posted while subscribed; disposing before the asserts keeps
        // later posts out of this list.
        Disposable subscription = RxBus.getDefault().toObservable(LocationEvent.class).subscribe(events::add);

        LocationHelper.getInstance().requestLocationPermission(activity);
        // The first request runs before any fix exists, so it must yield the failed event at index
        // 0.
        shadowOf(Looper.getMainLooper()).idle();
        hostFix(LocationManager.NETWORK_PROVIDER, 29.56, 106.55);
        LocationHelper.getInstance().requestLocationPermission(activity);
        shadowOf(Looper.getMainLooper()).idle();
        subscription.dispose();

        // Exactly two events, one per request; the second comes from the network fix set between
        // the requests.
        assertEquals(2, events.size());
        assertFalse(events.get(0).isSuccess());
        LocationEvent event = events.get(1);
        assertTrue(event.isSuccess());
        assertEquals(29.56, event.getLatitude(), 0);
        assertEquals(106.55, event.getLongitude(), 0);
        assertEquals("country of the fix", event.getCountry());
        assertEquals("province of the fix", event.getProvince());
        assertEquals("city of the fix", event.getCity());
        assertEquals("district of the fix", event.getDistrict());
        assertEquals("street of the fix", event.getStreet());
        assertEquals("streetNumber of the fix", event.getStreetNumber());
    }

    @Test
    public void withGpsOffTheDialogOffersTheSettingsAndDeniedPermissionsToastWithoutEvent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        hostFix(LocationManager.NETWORK_PROVIDER, 29.56, 106.55);
        List<LocationEvent> events = new ArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable(LocationEvent.class).subscribe(events::add);

        LocationHelper.getInstance().requestLocationPermission(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("定位需要打开GPS，请在设置中开启", shadowOf(dialog).getMessage());
        // The positive button leads to the system location source settings, seen as the next
        // started activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Every permission of the last request is answered as denied, so the helper ends with its
        // failure toast.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        subscription.dispose();

        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        // No event at all is posted, even though a network fix was available.
        assertTrue(events.isEmpty());
    }
}
