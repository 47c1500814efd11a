/*
 * Verifies that NotificationReceiver starts the activity whose class name arrives in the
 * "className" extra. Each case sends an explicit broadcast to the receiver and drains the main
 * looper so onReceive runs. It then reads the next activity Robolectric recorded, where null means
 * nothing was started.
 */
package com.syneren.librarybase.broadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syneren.model_launch.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private final Application application = RuntimeEnvironment.getApplication();

    private Intent deliver(String className) {
        application.sendBroadcast(new Intent(application, NotificationReceiver.class).putExtra("className", className));
        // sendBroadcast only queues delivery. Without idling the looper the receiver has not run
        // yet, so the lookup below would be null even when the receiver works.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void opensTheNamedActivityInANewTask() {
        Intent started = deliver(MainActivity.class.getName());

        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // A broadcast receiver's context is not an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aClassNameThatDoesNotExistOpensNothing() {
        // An unknown class name must not crash the receiver, and no activity may be recorded.
        assertNull(deliver("com.syneren.NoSuchActivity"));
    }
}
