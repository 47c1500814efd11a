/*
 * Checks the app's start under Robolectric with the Application class the manifest names. That
 * same instance must be registered with BaseApplication and LitePal, the security SDK must be
 * initialised and ARouter ready. MainActivity is then built to check its four tabs. Another check
 * covers reselection: tapping the tab that is already selected posts that tab's MainTab2 over
 * RxBus, while switching to a tab posts nothing for the main tabs.
 */
package com.syneren.application.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garsadex.sdk.Internal.GarsadexCore;
import com.google.android.material.tabs.TabLayout;
import com.syneren.librarybase.enums2.MainTab2;
import com.syneren.model_launch.activity.MainActivity;
import com.yhkj.cqqgyxx.R;

import org.junit.Test;
import org.litepal.LitePalApplication;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.andy.mvvmhabit.base.AppManager;
import me.andy.mvvmhabit.base.BaseApplication;
import me.andy.mvvmhabit.bus.RxBus;

@RunWith(RobolectricTestRunner.class)
public class MultiapplicationTest {

    @Test
    public void startsFromTheManifestWithTheModulesInitialisedAndTheLauncherShowsFourTabs() {
        Multiapplication application = (Multiapplication) RuntimeEnvironment.getApplication();
        // Both libraries must hold this very instance, not some other context.
        assertSame(application, BaseApplication.getInstance());
        assertSame(application, LitePalApplication.getContext());
        // The base module initialised the secure-access SDK at this start.
        assertEquals("initSDK called", ShadowLog.getLogsForTag("SFMobileSecuritySDK").get(0).msg);
        assertTrue(GarsadexCore.isInitialized());
        // ARouter was initialised by the base module and its own routes were registered at start.
        assertNotNull(ARouter.getInstance().build("/arouter/service/autowired").navigation());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        // Tab 1 is the explore tab, whose title is checked next.
        assertEquals(4, tabs.getTabCount());
        assertEquals("发现", tabs.getTabAt(1).getText());
        // AppManager must track the newly created activity as the current one.
        assertSame(activity, AppManager.getAppManager().currentActivity());
    }

    @Test
    public void tappingTheSelectedHomeOrExploreTabAgainPostsItsMainTab() {
        List<MainTab2> posted = new ArrayList<>();
        // the joined tabs' pages answer with their own page's event (WORK, SERVER, ...): only the main tabs' count here
        Disposable subscription = RxBus.getDefault().toObservable(MainTab2.class)
                .filter(tab -> tab == MainTab2.EXPLORE || tab == MainTab2.HOME).subscribe(posted::add);
        // Subscribed before the activity is built, so no event posted during setup or the taps is
        // missed.
        TabLayout tabs = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_tabs);

        // Each tab is selected twice: the first call switches to it and the second is a reselect.
        // Only reselecting tab 1 and tab 0 posts EXPLORE and HOME, in that order; tab 2 adds
        // nothing.
        tabs.getTabAt(1).select();
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        tabs.getTabAt(2).select();
        tabs.getTabAt(0).select();
        tabs.getTabAt(0).select();

        // Disposed before the check, so later events cannot change the list.
        subscription.dispose();
        // The explore tab hands EXPLORE on to its shown page as SERVER or APPLICATION.
        posted.removeAll(List.of(MainTab2.SERVER, MainTab2.APPLICATION));
        assertEquals(List.of(MainTab2.EXPLORE, MainTab2.HOME), posted);
    }
}
