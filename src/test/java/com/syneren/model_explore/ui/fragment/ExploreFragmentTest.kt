/*
 * Tests the explore tab of MainActivity against a local BackendServer. The setup selects tab 1 of
 * the main tabs and waits until the first pager page's adapter holds four items. Each page is a
 * fragment of the BaseTabAdapter whose RecyclerView is found through page(index). row() and text()
 * find a row by its name label and read one of its views. Collect changes are checked twice: in
 * the UI, and in the backend's collect list read directly through the API service by collects().
 * RxBus strings and tab reselection drive the refresh and scroll-to-top behaviour.
 */
package com.syneren.model_explore.ui.fragment

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.syneren.librarybase.base.BaseTabAdapter
import com.syneren.librarybase.net.IdeaApi
import com.syneren.librarybase.util.ParamsUtil
import com.syneren.librarybase.util.ThemeUtil
import com.syneren.librarybase.net.entity.explore.ServerEntityV6
import com.syneren.model_explore.R
import com.syneren.model_explore.data.bean.ServeSection
import com.syneren.model_explore.ui.adapter.ServeFragmentAdapter
import com.syneren.model_explore.ui.activity.GuideActivity
import com.syneren.model_explore.ui.activity.SearchActivity
import com.syneren.model_launch.activity.MainActivity
import com.syneren.model_mine.arouterStarts
import com.syneren.model_mine.await
import me.andy.mvvmhabit.bus.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

//每页的全部行都在屏幕上
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class ExploreFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * Tab index 1 of the host app's main_tabs, looked up through that module's R class.
     */
    private val tab get() = activity.requireViewById<TabLayout>(com.yhkj.cqqgyxx.R.id.main_tabs).getTabAt(1)!!
    private val pager get() = activity.requireViewById<ViewPager>(R.id.viewPager)
    private val application get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun openTheExploreTab() {
        server = BackendServer.start(0)
        SPUtils.getInstance().put("BASE_URL", server.url, true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        tab.select()
        // runCatching returns 0 while the page's fragment has no view or adapter yet, so the await
        // keeps polling instead of throwing.
        await(4) { runCatching { page(0).adapter!!.itemCount }.getOrDefault(0) }
    }

    @After
    fun closeTheAppAndStopServer() {
        // The activity is fully torn down before the server stops, so no page is left holding
        // requests to a dead server.
        controller.pause().stop().destroy()
        server.stop()
    }

    /**
     * Only these names and strings ending in ")" (group headers such as 办公服务(1)) are kept when
     * comparing page texts.
     */
    private val names = setOf("移动签到", "一卡通", "协同办公", "邮件", "图书馆", "校园小程序")

    /**
     * requireView throws until the fragment's view exists, which is why callers wrap page() in
     * runCatching or await.
     */
    private fun page(index: Int) = (pager.adapter as BaseTabAdapter).getItem(index).requireView().requireViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Header rows have no isl2_name_tv, so findViewById returns null and they never match. An
     * absent name makes first() throw NoSuchElementException.
     */
    private fun row(list: RecyclerView, name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.isl2_name_tv)?.text == name }

    private fun text(list: RecyclerView, name: String, id: Int) = row(list, name).requireViewById<TextView>(id).text.toString()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads the collect list straight from the backend and flattens its groups into application
     * names. The asserts then check what the server holds, not only what the UI shows.
     */
    private fun collects() = IdeaApi.getApiService().mobileApplicationCollects(ParamsUtil.getInstance()
            .build(ParamsUtil.getInstance().createParams(), "/ump/officeHallPageHome/mobileApplicationCollects"))
            .blockingFirst().content!!.list.flatMap { group -> group.list.map { it.applicationName } }

    @Test
    fun servicesAndApplicationsAreListedFromTheBackendWithCountsTagsAndCollectLabels() {
        assertEquals(PorterDuffColorFilter(Color.parseColor(ThemeUtil.getInstance().themeColor), PorterDuff.Mode.SRC_ATOP),
                activity.requireViewById<ImageView>(R.id.themeIcon).colorFilter)
        val services = page(0)
        // Page 0 holds one service in each of two groups. The header count in parentheses is the
        // size of that group.
        assertEquals(listOf("办公服务(1)", "移动签到", "生活服务(1)", "一卡通"), texts(services).filter { it in names || it.endsWith(")") })
        // A collected row shows 已收藏 and an uncollected one shows 收藏. The score is always printed
        // with one decimal, for example 0.0.
        assertEquals(listOf("移动签到", "内网", "访问 1.2w · 收藏 1.5k · 评分 4.5", "已收藏", "评价", "指南"), texts(row(services, "移动签到")))
        assertEquals(listOf("一卡通", "访问 999 · 收藏 12 · 评分 0.0", "收藏", "评价", "指南"), texts(row(services, "一卡通")))

        pager.currentItem = 1
        val applications = page(1)
        // Page 1's list fills only after switching to it, so its texts are polled rather than
        // asserted at once.
        await(listOf("办公服务(2)", "协同办公", "邮件", "学习资源(1)", "图书馆", "生活服务(1)", "校园小程序")) {
            texts(applications).filter { it in names || it.endsWith(")") }
        }
        assertEquals("访问 1.5k · 收藏 320 · 评分 3.0", text(applications, "协同办公", R.id.isl2_num_tv))
        assertEquals("访问 2.3k · 收藏 80 · 评分 0.0", text(applications, "校园小程序", R.id.isl2_num_tv))
    }

    @Test
    fun collectThenCancelChangesWhatTheBackendListsOnBothPages() {
        pager.currentItem = 1
        val applications = page(1)
        // Waits until the 图书馆 row exists and shows the uncollected label, so the first click
        // collects.
        await("收藏") { runCatching { text(applications, "图书馆", R.id.isl2_collect_tv) }.getOrNull() }

        row(applications, "图书馆").requireViewById<View>(R.id.isl2_collect_tv).performClick()
        // Label and count are read together, so the await passes only once both have changed: 45
        // becomes 46 on collect.
        await("已收藏 访问 860 · 收藏 46 · 评分 0.0") { text(applications, "图书馆", R.id.isl2_collect_tv) + " " + text(applications, "图书馆", R.id.isl2_num_tv) }
        // The backend list keeps its existing order and appends the newly collected 图书馆.
        assertEquals(listOf("移动签到", "协同办公", "图书馆"), collects())

        row(applications, "图书馆").requireViewById<View>(R.id.isl2_collect_tv).performClick()
        await("收藏 访问 860 · 收藏 45 · 评分 0.0") { text(applications, "图书馆", R.id.isl2_collect_tv) + " " + text(applications, "图书馆", R.id.isl2_num_tv) }
        assertEquals(listOf("移动签到", "协同办公"), collects())

        // The services page's rows post the same event.
        row(page(0), "移动签到").requireViewById<View>(R.id.isl2_collect_tv).performClick()
        // Cancelling 移动签到 on page 0 removes it from the backend list, leaving only 协同办公.
        await("收藏") { text(page(0), "移动签到", R.id.isl2_collect_tv) }
        assertEquals(listOf("协同办公"), collects())
    }

    @Test
    fun theRefreshEventReloadsTheLists() {
        // CARD01 is collected directly on the backend, bypassing the UI, so the 一卡通 row still
        // reads 收藏 until a refresh.
        kotlinx.coroutines.runBlocking {
            IdeaApi.getApiServiceKotlin().mobilePersonCollect(ParamsUtil.getInstance().build(
                    ParamsUtil.getInstance().createParams().apply { put("applicationCode", "CARD01") },
                    "/ump/serveCenter/mobilePersonCollect"))
        }
        assertEquals("收藏", text(page(0), "一卡通", R.id.isl2_collect_tv))

        // Posting this string on RxBus must reload the list so that the row picks up the backend's
        // new state.
        RxBus.getDefault().post("刷新数据")

        await("已收藏") { text(page(0), "一卡通", R.id.isl2_collect_tv) }
    }

    @Test
    @Config(qualifiers = "h320dp")
    fun reselectingTheTabScrollsTheShownPageToTheTop() {
        pager.currentItem = 1
        await(true) { page(1).childCount > 0 }
        for (index in 0..1) {
            page(index).scrollToPosition(page(index).adapter!!.itemCount - 1)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Both pages start scrolled away from the top.
        assertEquals(listOf(true, true), (0..1).map { page(it).computeVerticalScrollOffset() > 0 })

        // Reselecting the tab while page 1 is shown returns only page 1 to the top. Page 0 keeps
        // its offset.
        tab.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), (0..1).map { page(it).computeVerticalScrollOffset() > 0 })

        pager.currentItem = 0
        tab.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false), (0..1).map { page(it).computeVerticalScrollOffset() > 0 })
    }

    @Test
    fun rowTapsOpenTheGuideTheEvaluationsOrTheApplication() {
        val started = arouterStarts()
        pager.currentItem = 1
        val applications = page(1)
        await(true) { runCatching { row(applications, "图书馆") }.isSuccess }

        // 图书馆 is off line: its row opens the guide, as its guide label does.
        for (id in listOf(0, R.id.isl2_guide_tv)) {
            // An id of 0 means the whole row is clicked; otherwise the view with that id inside
            // the row is clicked.
            val target = row(applications, "图书馆").let { if (id == 0) it else it.requireViewById(id) }
            target.performClick()
            val guide = started()!!
            assertEquals(GuideActivity::class.java.name, guide.component!!.className)
            // The row click and the guide label pass the same three extras.
            assertEquals(listOf("LIB01", "APPLICATION", "MOBILE_WEB"), listOf("applicationCode", "applicationType", "serviceType").map { guide.getStringExtra(it) })
        }

        row(applications, "图书馆").requireViewById<View>(R.id.isl2_evaluation_tv).performClick()
        val evaluate = started()!!
        assertEquals(listOf("APPLICATION", "LIB01", "图书馆"), listOf("applicationType", "applicationCode", "applicationName").map { evaluate.getStringExtra(it) })

        // 一卡通 is on line: a platform page of the app, opened by its ARouter path.
        row(page(0), "一卡通").performClick()
        // Peeking leaves the intent in the queue. The title extra names the opened platform page.
        await("一卡通") { application.peekNextStartedActivity()?.getStringExtra("title") }
    }

    @Test
    fun countsAtTheThresholdsStayInTheLowerUnitAndAnUnknownCollectStateShowsCollect() {
        // 10000 visits is the threshold: it is shown as 10.0k, not in w. 1000 collects is shown as
        // 1000, not 1.0k. An isCollect value that is neither state falls back to the 收藏 label.
        val bean = ServerEntityV6.ListBean.ListBean1().apply {
            applicationName = "测试"
            accessAmount = 10000
            collectAmount = 1000
            score = 5.0
            isCollect = "UNKNOWN"
        }
        val list = page(0)
        // The adapter is replaced directly with one header and one row. The header text 分组:(1) is
        // expected back as 分组(1), without the colon.
        list.adapter = ServeFragmentAdapter(R.layout.item_serve_level2, R.layout.item_serve_level1,
                arrayListOf(ServeSection(true, "分组:(1)"), ServeSection(bean)), true)
        await(listOf("分组(1)", "测试", "内网", "访问 10.0k · 收藏 1000 · 评分 5.0", "收藏", "评价", "指南")) { texts(list) }
    }

    @Test
    fun theSearchBoxOpensTheSearchPage() {
        activity.requireViewById<View>(R.id.searchLayout).performClick()
        // nextStartedActivity takes the intent out of the queue, so a later read would not see it
        // again.
        assertEquals(SearchActivity::class.java.name, application.nextStartedActivity.component!!.className)
    }
}
