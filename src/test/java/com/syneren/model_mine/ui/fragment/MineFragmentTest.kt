/*
 * Checks that the mine tab of MainActivity shows the stored user's name and staff code, and that
 * its settings entry starts SystemSettingActivity.
 */
package com.syneren.model_mine.ui.fragment

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao
import com.syneren.librarybase.sqlite.litepal.user.UserInfo
import com.syneren.model_launch.activity.MainActivity
import com.syneren.model_mine.R
import com.syneren.model_mine.arouterStarts
import com.syneren.model_mine.ui.activity.SystemSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    @Test
    fun theMineTabShowsTheSignedInUserAndOpensSystemSettings() {
        // The user is saved before MainActivity is built, so the mine tab reads it when it loads.
        UserInfoDao.getInstance().saveUserInfo(UserInfo().apply { userName = "张明"; staffCode = "2019001" })
        val started = arouterStarts()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab index 3 is the mine tab.
        activity.requireViewById<TabLayout>(com.yhkj.cqqgyxx.R.id.main_tabs).getTabAt(3)!!.select()

        assertEquals("张明", activity.requireViewById<TextView>(R.id.mine_name_tv).text)
        assertEquals("2019001", activity.requireViewById<TextView>(R.id.mine_code_tv).text)
        activity.requireViewById<TextView>(R.id.mine_setting_tv).performClick()
        // The settings entry is started by its class, which the recorded intent names.
        assertEquals(SystemSettingActivity::class.java.name, started()!!.component!!.className)
    }
}
