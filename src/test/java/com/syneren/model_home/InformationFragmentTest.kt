package com.syneren.model_home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.syneren.librarybase.enums2.MainTab2
import com.syneren.model_home.ui.fragment.HomeFragment
import com.syneren.model_home.ui.fragment.InformationFragment
import com.syneren.model_home.ui.fragment.InformationViewPagerFragment
import com.syneren.model_launch.activity.MainActivity
import me.andy.mvvmhabit.bus.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class InformationFragmentTest {
    /**
     * Nullable because the empty-content test uses a fakeBackend instead; close() stops a server
     * only if one was started.
     */
    private var server: BackendServer? = null
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val tabs get() = activity.requireViewById<TabLayout>(R.id.information_tabs)
    /**
     * Titles and dates alternate, because texts() returns each shown TextView of a row in order.
     */
    private val c01 = listOf("春季运动会报名开始", "2025-03-04", "图书馆延长开放时间", "2025-03-01", "我校举行新学期开学典礼", "2025-02-24")

    private fun open(url: String) {
        controller = startApp(url)
        // Page 1 of the home pager is the news page.
        activity.requireViewById<ViewPager>(R.id.home_pager).currentItem = 1
    }

    /**
     * Walks HomeFragment, then InformationFragment, then the pager fragment whose contentCode
     * matches. single() throws unless exactly one of each exists. The result is null until the
     * matching tab's fragment has been created.
     */
    private fun news(code: String) = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<InformationFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<InformationViewPagerFragment>().firstOrNull { it.contentCode == code }

    /**
     * Null while the fragment has no view, so awaits keep polling instead of failing.
     */
    private fun shown(code: String) = news(code)?.view?.let { texts(it.requireViewById<RecyclerView>(R.id.news_list)) }

    private fun tabColors() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.requireViewById<TextView>(R.id.tab_text_left).currentTextColor }

    @After
    fun close() {
        controller.pause().stop().destroy()
        server?.stop()
    }

    @Test
    fun eachTabOfTheBackendShowsItsNews() {
        server = BackendServer.start(0).also { open(it.url) }
        await(listOf("学校要闻", "通知公告")) { (0 until tabs.tabCount).map { texts(tabs.getTabAt(it)!!.customView!!).single() } }
        await(c01) { shown("C01") }
        // The selected tab's text is 0xFF0A82E6 and the other tab's is 0xFF333333.
        assertEquals(listOf(0xFF0A82E6.toInt(), 0xFF333333.toInt()), tabColors())

        tabs.getTabAt(1)!!.select()
        await(listOf("关于清明节放假的通知", "2025-03-05", "校园网维护通知", "2025-03-02")) { shown("C02") }
        assertEquals(listOf(0xFF333333.toInt(), 0xFF0A82E6.toInt()), tabColors())
        val posted = mutableListOf<String>()
        val subscription = RxBus.getDefault().toObservable(String::class.java).subscribe { posted.add(it) }
        // Posting INFORMATION makes the news page post the shown tab's content code, here C02, as
        // a String.
        RxBus.getDefault().post(MainTab2.INFORMATION)
        subscription.dispose()
        assertEquals(listOf("C02"), posted)
    }

    @Test
    fun aRecreatedAppShowsEachTabsOwnNewsAgain() {
        server = BackendServer.start(0).also { open(it.url) }
        await(c01) { shown("C01") }
        controller.recreate()
        await(c01) { shown("C01") }
    }

    @Test
    fun loadingMoreAsksForTheNextPageAndPullingStartsOver() {
        server = BackendServer.start(0).also { open(it.url) }
        await(c01) { shown("C01") }
        val refresh = news("C01")!!.requireView().requireViewById<SmartRefreshLayout>(R.id.news_refresh)
        refresh.autoLoadMore()
        // Loading more raises pageNum from 1 to 2, and the shown list stays the same six texts.
        await(2) { news("C01")!!.pageNum }
        await(c01) { shown("C01") }
        // Waits for the load to finish before starting a refresh.
        await(RefreshState.None) { refresh.state }
        refresh.autoRefresh()
        // A refresh resets pageNum to 1.
        await(1) { news("C01")!!.pageNum }
        await(c01) { shown("C01") }
    }

    @Test
    fun noContentsShowTheDefaultPage() {
        // An empty content array for the news list must show the default page instead of tabs.
        val fake = fakeBackend(mapOf("/ump/news/contentList" to """{"success":true,"content":[]}"""))
        open("http://127.0.0.1:" + fake.address.port)
        await(View.VISIBLE) { activity.requireViewById<View>(R.id.information_default_page).visibility }
        fake.stop(0)
    }
}
