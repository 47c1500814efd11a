/*
 * Builds every tab and its fragment once in onCreate, then switches pages by hiding all fragments
 * but one instead of replacing them, so each page keeps its state. TITLES, PATHS and
 * RESELECT_EVENTS are read by the same index and must keep the same length and order. When the
 * activity is recreated, the fragment manager already holds the fragments under their path tags,
 * so they are found and reused rather than built a second time.
 */
package com.syneren.model_launch.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.syneren.librarybase.enums2.MainTab2;
import com.yhkj.cqqgyxx.R;

import me.andy.mvvmhabit.bus.RxBus;

/**
 * The launcher: four tabs (home, explore, messages, mine), each showing the fragment that its module
 * registers under the tab's ARouter path. Tapping the selected home or explore tab again posts
 * MainTab2 HOME or EXPLORE on the bus.
 */
public class MainActivity extends AppCompatActivity {
    private static final String[] TITLES = {"首页", "发现", "消息", "我的"};
    private static final String[] PATHS = {"/model_homepage/FragmentHomePage", "/model_explore/ExploreFragment",
            "/model_message/MessageFragment", "/model_mine/MineFragment"};
    /**
     * Only the home and explore slots carry an event, so reselecting messages or mine posts
     * nothing.
     */
    private static final MainTab2[] RESELECT_EVENTS = {MainTab2.HOME, MainTab2.EXPLORE, null, null};
    /**
     * Filled in onCreate before show first runs; show hides or shows every entry.
     */
    private final Fragment[] fragments = new Fragment[PATHS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        TabLayout tabs = findViewById(R.id.main_tabs);
        for (int i = 0; i < PATHS.length; i++) {
            tabs.addTab(tabs.newTab().setText(TITLES[i]));
            // The tag lookup finds a fragment restored from saved state, so a duplicate is not
            // added on top of it.
            fragments[i] = manager.findFragmentByTag(PATHS[i]);
            if (fragments[i] == null) {
                fragments[i] = (Fragment) ARouter.getInstance().build(PATHS[i]).navigation(this);
                transaction.add(R.id.main_content, fragments[i], PATHS[i]);
            }
        }
        // commitNow applies the adds at once, so show(0) can hide and show these fragments right
        // away.
        transaction.commitNow();
        show(0);
        // Added after the tabs, so TabLayout's automatic selection of the first added tab does not
        // call show; show(0) above covers it.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (RESELECT_EVENTS[tab.getPosition()] != null) {
                    RxBus.getDefault().post(RESELECT_EVENTS[tab.getPosition()]);
                }
            }
        });
    }

    private void show(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
    }
}
