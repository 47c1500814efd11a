/*
 * Robolectric tests of the home screen's work page. Each test launches MainActivity against a
 * local BackendServer, or against a fake backend, and reads the texts that the card list renders.
 * Before each test, setup starts the server on a free port, routes ARouter starts to the current
 * test application and drops the saved card layout. It then waits until the news and e-card cards
 * show content, so every test begins from a loaded first launch. Helpers find a card by its title
 * text, read its tabs, or reach the WorkViewModel that the shown WorkFragment uses. Every opened
 * activity is kept and is torn down before the server stops.
 */
package com.syneren.model_home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao
import com.syneren.librarybase.sqlite.litepal.home.CollectApplicationListLitePal
import com.syneren.librarybase.sqlite.litepal.home.ApplicationMobileVisitIdentLitePal
import com.syneren.model_home.ui.fragment.HomeFragment
import com.syneren.model_home.ui.fragment.WorkFragment
import com.syneren.model_home.ui.viewmodel.WorkViewModel
import com.syneren.model_launch.activity.MainActivity
import com.syneren.model_mine.arouterStarts
import com.syneren.librarybase.sqlite.litepal.user.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.LocalDate
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class WorkFragmentTest {
    private lateinit var server: BackendServer
    /**
     * Every launched activity is kept in launch order, because a test may open a second one, for
     * example against a fake backend. The helpers always read the newest one.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()
    /**
     * These getters are computed anew on each access, so they follow the newest activity and its
     * current child views.
     */
    private val activity get() = controllers.last().get()
    private val cards get() = activity.requireViewById<RecyclerView>(R.id.work_cards)
    /**
     * This is the ISO day of the week, from 1 for Monday to 7 for Sunday. It picks today's entry
     * from the per-day lists, so on a Wednesday it is 3 and the calendar test reads items[2].
     */
    private val weekday = LocalDate.now().dayOfWeek.value
    /**
     * Each read consumes the next start that Robolectric recorded, so two reads never return the
     * same intent, and a read with no start left returns null.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Before
    fun openTheHomePage() {
        // Port 0 lets the server choose a free port, and server.url carries the chosen one.
        server = BackendServer.start(0)
        arouterStarts()
        //每个测试都像第一次启动：没有上次的控件列表，每个控件只加载一次
        SPUtils.getInstance().remove("cardList")
        open(server.url)
        // Both conditions must hold before any test runs, so that assertions on card texts don't
        // race the loading.
        await(true) { card("新闻资讯").contains("我校举行新学期开学典礼") && card("一卡通").first().startsWith("余额 86.50") }
    }

    @After
    fun close() {
        // Each activity is driven through its lifecycle to destroy before the server goes away.
        controllers.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun open(url: String) = controllers.add(startApp(url))

    //标题为 name 的控件中显示的文字（标题除外）
    private fun card(name: String): List<String> = (0 until cards.childCount).map { texts(cards.getChildAt(it)) }
        .firstOrNull { it.firstOrNull() == name }?.drop(1) ?: emptyList()

    //标题为 name 的控件中的标签
    private fun tabs(name: String): List<TextView> {
        // Unlike card, this lookup throws when no card carries the title, and the matched card
        // must contain a work_card_tabs group.
        val tabs = (0 until cards.childCount).map { cards.getChildAt(it) }.first { texts(it).firstOrNull() == name }
            .requireViewById<ViewGroup>(R.id.work_card_tabs)
        // Every child of the tab group is cast to TextView, so a child of any other type would
        // throw.
        return (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }
    }

    private fun viewModel(): WorkViewModel {
        // single throws unless exactly one HomeFragment is attached, and unless that fragment has
        // exactly one WorkFragment child.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Using the fragment as owner returns the same WorkViewModel instance the fragment holds,
        // so load calls made here refresh the shown cards.
        return ViewModelProvider(home.childFragmentManager.fragments.filterIsInstance<WorkFragment>().single()).get(WorkViewModel::class.java)
    }

    @Test
    fun bannersAreSavedForOpeningAndATapFollowsTheirRedirect() {
        val banner = activity.requireViewById<ViewPager>(R.id.work_banner)
        // Both lists are sorted so the check does not depend on the order in which the ViewPager
        // keeps its page views.
        assertEquals(listOf("移动签到", "通知公告").sorted(), (0 until banner.childCount).flatMap { texts(banner.getChildAt(it)) }.sorted())
        // The banner's application is stored locally together with its page on this server.
        assertEquals(server.url + "/files/sign.html",
            LitePal.where("applicationCode = ?", "UIVx60").findFirst(ApplicationMobileVisitIdentLitePal::class.java).h5Url)

        banner.currentItem = 1
        // Idling the main looper lets the ViewPager settle on the new page before its view is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (0 until banner.childCount).map { banner.getChildAt(it) }.first { "通知公告" in texts(it) }.performClick()
        assertEquals(server.url + "/files/notice.html", started.getStringExtra("url"))
    }

    @Test
    fun unreadMessagesAreCardsAndATapDealsWithIt() {
        // The first three texts are the unread count, the application and title line, and the
        // message followed by its time.
        assertEquals(listOf("未读 2", "协同办公 · 会议通知", "周五下午三点全体教师会议  2025-03-05"), card("提醒通知").take(3))
        // Only the reminder card's pager is expected to be on screen; the !! fails if any card
        // lacks a work_card_pager.
        val pager = (0 until cards.childCount).map { cards.getChildAt(it).findViewById<ViewPager>(R.id.work_card_pager)!! }.first { it.isShown }
        (pager.getChildAt(0) as ViewGroup).performClick()
        // Peeking waits for the start without consuming it, so started can still read it next.
        await(true) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertEquals(server.url + "/files/notice.html", started.getStringExtra("url"))
        // Reloading after the tap shows the count drop from 2 to 1, and the next unread message
        // moves to the front.
        viewModel().loadMessages()
        await(listOf("未读 1", "图书馆 · 还书提醒")) { card("提醒通知").take(2) }
    }

    @Test
    fun affairsShowTheFirstThreeAndTheCount() {
        // After the count come three affairs, each a title followed by its source and time line.
        assertEquals(listOf("待办 3", "李华提交了请假申请", "来源:协同办公 · 时间:2025-03-05", "今日课堂签到已开始",
            "来源:移动签到 · 时间:2025-03-05", "教务处用章申请待审批", "来源:协同办公 · 时间:2025-03-04"), card("我的事务"))
    }

    @Test
    fun calendarShowsTheTeachingWeekAndTodaysItems() {
        // Week 1 begins on the start date shown here. For example, 9 days later gives 9 / 7 + 1 =
        // 2, so the card reads 第2周.
        val week = ChronoUnit.DAYS.between(LocalDate.parse("2025-02-24"), LocalDate.now()) / 7 + 1
        val items = listOf("教研室例会", "听课评课", "学院党政联席会", "毕业设计指导", "全体教师会议", "招生咨询值班", "周计划填报")
        assertEquals(listOf("第${week}周", items[weekday - 1]), card("今日日程").take(2))
    }

    @Test
    fun eCardShowsTheLastConsumptionOfTheUser() {
        assertEquals(listOf("余额 86.50\n第一食堂 12.00 2025-03-03 12:01:00"), card("一卡通"))
    }

    @Test
    fun eCardShowsIncomeUnlessThereIsSpending() {
        val viewModel = viewModel()
        // A user with a different staff code is saved before each reload, which changes whose
        // e-card the view model asks for. ecardMoney is polled until the expected amount arrives.
        for ((staffCode, money) in listOf("2020066" to "100.00", "2020077" to "3.00")) {
            UserInfoDao.getInstance().saveUserInfo(UserInfo().apply { this.staffCode = staffCode })
            viewModel.loadECard()
            await(money) { viewModel.ecardMoney.get() }
        }
    }

    @Test
    fun coursesOfToday() {
        val courses = mapOf(1 to "高等数学", 2 to "数据结构", 3 to "线性代数", 4 to "程序设计", 5 to "体育", 6 to "创新创业讲座", 7 to "晚自习")
        // The backend serves one course per weekday, and the map gives today's expected first
        // text.
        assertEquals(courses[weekday], card("今日课表").first())
    }

    @Test
    fun collectsAreSyncedIntoTheLocalTable() {
        // The card shows two collected applications, each followed by a second text, then an add
        // entry and an empty text.
        assertEquals(listOf("移动签到", "办公服务", "协同办公", "办公服务", "添加", ""), card("我的收藏"))
        // The local table must hold the same two codes, ordered by time ascending.
        assertEquals(listOf("UIVx60", "OA001"), LitePal.order("time asc").find(CollectApplicationListLitePal::class.java).map { it.applicationCode })
    }

    @Test
    fun itemizedAppsShowTheirTitlesAsTabsAndATapListsThatGroup() {
        // With empty texts removed, the first three are the tab titles and the rest are the first
        // tab's applications.
        assertEquals(listOf("为你推荐", "热门应用", "最新上架", "移动签到", "一卡通"), card("推荐应用").filter { it.isNotEmpty() })
        tabs("推荐应用")[1].performClick()
        await(listOf("热门应用", "协同办公", "校园小程序")) {
            // The selected tab's title is joined with the card's texts after the three tab titles,
            // so a single comparison checks both the selection and the listed group.
            tabs("推荐应用").filter { it.isSelected }.map { it.text.toString() } + card("推荐应用").drop(3).filter { it.isNotEmpty() }
        }
    }

    @Test
    fun newsCardShowsItsColumnsTagsAndTheSelectedColumnsNews() {
        assertEquals(listOf("学校要闻", "通知公告", "更多：学校要闻、通知公告", "春季运动会报名开始", "2025-03-04", "图书馆延长开放时间",
            "2025-03-01", "我校举行新学期开学典礼", "2025-02-24"), card("新闻资讯"))
        // The first column is selected when the card first loads.
        assertEquals(listOf(true, false), tabs("新闻资讯").map { it.isSelected })
        tabs("新闻资讯")[1].performClick()
        // drop(3) skips the two tab titles and the "more" line, leaving each news title followed
        // by its date.
        await(listOf("关于清明节放假的通知", "2025-03-05", "校园网维护通知", "2025-03-02")) { card("新闻资讯").drop(3) }
        assertEquals(listOf(false, true), tabs("新闻资讯").map { it.isSelected })
    }

    @Test
    fun aLateAnswerForAnEarlierColumnDoesNotReplaceTheTappedColumnsNews() {
        // This layout holds only a news card, so the page has nothing else to load.
        val cardList = """{"success":true,"content":{"list":[{"cardType":"NEWS","cardName":"新闻资讯","cardContent":"N"}]}}"""
        //第一栏的新闻（上次的与服务器的控件列表各要一次）晚 1.5 秒才到
        val fake = fakeBackend { path, request ->
            val column = Regex("\"contentCode\":\"(\\w+)\"").find(request)?.groupValues?.get(1)
            // Requests for column C01 answer 1.5 seconds late, while C02 answers at once.
            if (column == "C01") Thread.sleep(1500)
            // The list path echoes the requested column code as the only news title, so the shown
            // title tells which answer was applied last.
            mapOf("/ump/appHomeCardLayout/home" to cardList, "/ump/news/viewMore" to """{"success":true,"content":[]}""",
                "/ump/news/contentList" to """{"success":true,"content":[{"name":"甲","code":"C01"},{"name":"乙","code":"C02"}]}""",
                "/ump/news/list" to """{"success":true,"content":{"list":[{"title":"$column"}]}}""")[path]
        }
        // Storing the same layout as the saved card list makes the app load news both from the
        // saved layout and from the server's layout.
        SPUtils.getInstance().put("cardList", cardList)
        open("http://127.0.0.1:" + fake.address.port)
        await(listOf("甲", "乙")) { card("新闻资讯").take(2) }
        tabs("新闻资讯")[1].performClick()
        // Index 3 is the first news title, after the two tabs and the "more" line.
        await("C02") { card("新闻资讯").getOrNull(3) }
        Thread.sleep(2000)
        // Sleeping past the delay and then idling the main looper lets the late C01 answers arrive
        // and be handled; the card must still show C02.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("C02", card("新闻资讯")[3])
        fake.stop(0)
    }

    @Test
    fun theCardsOfTheLastStartShowWhenTheBackendIsDown() {
        // Stopping the server makes every request of the new launch fail, so only the card layout
        // saved by the earlier launch can fill the page.
        server.stop()
        open(server.url)
        await(true) { card("我的事务").isNotEmpty() }
        // The titles of all cards with any text must appear in the saved layout's order.
        assertEquals(listOf("提醒通知", "我的事务", "今日日程", "一卡通", "今日课表", "我的收藏", "推荐应用", "新闻资讯"),
            (0 until cards.childCount).map { texts(cards.getChildAt(it)) }.filter { it.isNotEmpty() }.map { it.first() })
    }

    @Test
    fun noBannersAndNoWeekFallBackToPlaceholdersAndWeekZero() {
        val cardList = """{"success":true,"content":{"list":[{"cardType":"BANNER"},{"cardType":"CALENDAR","cardName":"今日日程"}]}}"""
        val fake = fakeBackend(mapOf("/ump/appHomeCardLayout/home" to cardList,
            "/generalservice/calendarTeachYear/listTeachYearActionDaily" to """{"success":true,"content":{"list":[]}}"""))
        // With no saved layout, only the fake backend's layout is used.
        SPUtils.getInstance().remove("cardList")
        open("http://127.0.0.1:" + fake.address.port)
        // An empty teaching-year list yields week 0 and no item for today.
        await(listOf("第0周")) { card("今日日程") }
        // With no banner data the adapter still offers three pages.
        assertEquals(3, activity.requireViewById<ViewPager>(R.id.work_banner).adapter!!.count)
        fake.stop(0)
    }
}
