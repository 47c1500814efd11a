/*
 * Opens the main activity, reports a successful patch to Beta's patch listener, and checks that a
 * popup window is now showing where none was before.
 */
package com.syneren.application.tinker;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.syneren.model_launch.activity.MainActivity;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TinkerApplicationLikeTest {

    @Test
    public void anAppliedPatchShowsThePopupOverTheTopActivity() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // The message text is only passed through; the assertion checks that the application's
        // latest popup window is showing, not what it says.
        Beta.betaPatchListener.onApplySuccess("patch applied");

        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
