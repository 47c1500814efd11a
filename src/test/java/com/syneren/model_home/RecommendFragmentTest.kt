/*
 * Tests the recommend page, the third home pager page, against a BackendServer or a fakeBackend.
 * Groups are shown as a header followed by their application names. An empty list shows the
 * default page, which a later pull-to-refresh with data hides again.
 */
package com.syneren.model_home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syneren.model_launch.activity.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class RecommendFragmentTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val list get() = texts(activity.requireViewById<RecyclerView>(R.id.recommend_list))
    private val defaultPage get() = activity.requireViewById<View>(R.id.recommend_default_page).visibility

    private fun open(url: String) {
        controller = startApp(url)
        activity.requireViewById<ViewPager>(R.id.home_pager).currentItem = 2
    }

    @After
    fun close() {
        // Servers are stopped inside each test, because the two tests use different backend types.
        controller.pause().stop().destroy()
    }

    @Test
    fun listsTheBackendsAppsByRecommendation() {
        val server = BackendServer.start(0)
        open(server.url)
        await(listOf("为你推荐", "移动签到", "一卡通", "热门应用", "协同办公", "校园小程序", "最新上架", "图书馆", "邮件")) { list }
        server.stop()
    }

    @Test
    fun aPullLoadsAgainAndAnEmptyListShowsTheDefaultPage() {
        val path = "/ump/officeHallPageHome/mobileApplicationItemize"
        // fakeBackend(Map) looks up answers[path] on each request, so changing this map changes
        // what the next request receives.
        val answers = mutableMapOf(path to """{"success":true,"content":{"list":[]}}""")
        val fake = fakeBackend(answers)
        open("http://127.0.0.1:" + fake.address.port)
        await(View.VISIBLE) { defaultPage }

        answers[path] = """{"success":true,"content":{"list":[{"itemizeName":"为你推荐","list":[{"applicationName":"移动签到"}]}]}}"""
        // The refresh fetches again and gets the new answer with one group.
        activity.requireViewById<SmartRefreshLayout>(R.id.recommend_refresh).autoRefresh()
        await(listOf("为你推荐", "移动签到")) { list }
        await(View.GONE) { defaultPage }
        fake.stop(0)
    }
}
