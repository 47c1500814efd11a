/*
 * Robolectric tests of the message tab. MainActivity is built against a local BackendServer whose
 * URL is stored as BASE_URL, and the third tab is selected. Setup then waits until each
 * application's row shows its latest message. Tests read the rows field by field through column,
 * switch filters through the popup menu via choose, and check what swipes, taps and the all button
 * make the reloaded list show. When the backend cannot be reached, a toast appears and the list is
 * left unchanged.
 */
package com.syneren.model_message.ui.fragment

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.syneren.librarybase.view.SwipeMenuLayout
import com.syneren.model_launch.activity.MainActivity
import com.syneren.model_message.R
import com.syneren.model_mine.arouterStarts
import com.syneren.model_mine.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MessageFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity
    private val list get() = activity.requireViewById<RecyclerView>(R.id.message_rv)
    private val allButton get() = activity.requireViewById<TextView>(R.id.message_all_tv)
    /**
     * These are the latest message of each application, in row order. They are expected again
     * under the "消息" filter and after a failed request.
     */
    private val home = listOf("李华提交了请假申请", "今日课堂签到已开始", "一卡通消费12.00元", "《数据结构》将于3月10日到期")

    @Before
    fun openTheMessagesTab() {
        server = BackendServer.start(0)
        // The value is committed before the activity is built, so the app's first requests already
        // go to this server.
        SPUtils.getInstance().put("BASE_URL", server.url, true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab index 2 is the messages tab; main_tabs comes from the app module's R class.
        activity.requireViewById<TabLayout>(com.yhkj.cqqgyxx.R.id.main_tabs).getTabAt(2)!!.select()
        await(home) { column(R.id.ifm_message_tv) }
    }

    @After
    fun stopServer() = server.stop()

    //每行中该 id 的文字，不显示时为 null
    private fun column(id: Int) = (0 until list.childCount).map { row ->
        list.getChildAt(row).requireViewById<TextView>(id).let { if (it.isShown) it.text.toString() else null }
    }

    /**
     * This opens the filter popup, records every item title, and selects filter by passing its
     * position in the title list as the item id.
     */
    private fun choose(filter: String): List<String> {
        activity.requireViewById<View>(R.id.message_filter_tv).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        val titles = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        menu.performIdentifierAction(titles.indexOf(filter), 0)
        return titles
    }

    @Test
    fun listsTheMessagesOfEachApplicationFromTheBackend() {
        assertEquals(listOf("协同办公", "移动签到", "一卡通", "图书馆"), column(R.id.ifm_title_tv))
        // A null entry means the badge is hidden, so the third application has no unread count.
        assertEquals(listOf("3", "1", null, "1"), column(R.id.ifm_tv))
        assertEquals("2025-03-05", column(R.id.ifm_time_tv)[0])
        assertEquals("筛选", activity.requireViewById<TextView>(R.id.message_filter_tv).text)
    }

    @Test
    fun swipeAndMarkReadClearsTheRowsBadge() {
        val swipe = list.getChildAt(0).requireViewById<SwipeMenuLayout>(R.id.data)
        // Dragging from x=300 to x=150 swipes left by 150 px. The side menu then opens fully, so
        // scrollX equals the menu's width.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 250f,
                MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f)) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        }
        val menu = swipe.requireViewById<TextView>(R.id.ifm_sideslip_tv)
        assertEquals(menu.width, swipe.scrollX)
        assertEquals("标为已读", menu.text)

        menu.performClick()

        // Only the first row's badge clears; the other rows keep their counts.
        await(listOf(null, "1", null, "1")) { column(R.id.ifm_tv) }

        // In a list of single messages the row's own message is marked read.
        choose("未读消息")
        // Under the unread filter a single message remains, and marking it read leaves only the
        // no-data row.
        await(listOf("《数据结构》将于3月10日到期")) { column(R.id.ifm_message_tv) }
        list.getChildAt(0).requireViewById<View>(R.id.ifm_sideslip_tv).performClick()
        await(listOf("暂无消息")) { column(R.id.no_data_tv) }
    }

    @Test
    fun tappingARowOpensItsAppUrlInTheWebScreenAndReadsIt() {
        val started = arouterStarts()

        // The fourth row is tapped. Its badge clears, and the web screen opens with that
        // application's page on this server.
        list.getChildAt(3).requireViewById<View>(R.id.rl).performClick()

        await(listOf("3", "1", null, null)) { column(R.id.ifm_tv) }
        assertEquals(server.url + "/files/library.html", started()!!.getStringExtra("url"))
    }

    @Test
    fun eachFilterListsItsMessagesFromTheBackend() {
        val lists = mapOf(
            "未办" to listOf("李华提交了请假申请", "今日课堂签到已开始", "教务处用章申请待审批"),
            "我发起的" to listOf("实验耗材采购申请"),
            "已办" to listOf("差旅报销已审批"),
            "消息" to home,
            "全部消息" to listOf("周五下午三点全体教师会议", "一卡通消费12.00元", "《数据结构》将于3月10日到期"),
            "未读消息" to listOf("周五下午三点全体教师会议", "《数据结构》将于3月10日到期"),
            "已读消息" to listOf("一卡通消费12.00元"))
        for ((filter, messages) in lists) {
            // Every time the popup opens it lists the same seven titles in the map's order, since
            // mapOf keeps insertion order.
            assertEquals(lists.keys.toList(), choose(filter))
            await(messages) { column(R.id.ifm_message_tv) }
            // The filter label takes the chosen title.
            assertEquals(filter, activity.requireViewById<TextView>(R.id.message_filter_tv).text)
        }
    }

    @Test
    fun readAllAndDealAllActOnTheBackend() {
        assertEquals("一键已读", allButton.text)
        allButton.performClick()
        // Reading all clears every badge.
        await(listOf<String?>(null, null, null, null)) { column(R.id.ifm_tv) }

        choose("未办")
        // The three pending rows must load before the all button's label is checked.
        await(3) { column(R.id.ifm_message_tv).size }
        assertEquals("清除待办", allButton.text)
        // In the pending list, the same button clears all pending items, leaving only the no-data
        // row.
        allButton.performClick()

        await(listOf("暂无消息")) { column(R.id.no_data_tv) }
    }

    @Test
    fun aBackendThatCannotBeReachedIsToldAndTheListKept() {
        server.stop()

        allButton.performClick()

        // The toast's view is searched through texts, because its message is only reachable as a
        // TextView inside it.
        await(true) { ShadowToast.getLatestToast()?.view?.let { texts(it) }?.contains("网络连接失败，请检查网络") == true }
        assertEquals(home, column(R.id.ifm_message_tv))
    }

    /**
     * Texts of a view tree are collected depth-first; views that are neither TextView nor
     * ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
