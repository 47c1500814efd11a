/*
 * Tests the search page against a local BackendServer. Each test types a word into the search box
 * and fires the IME search action. It then polls the visible texts of the result or history
 * RecyclerView until they match. Results are flattened into header, name, tag and counts strings.
 * Collect taps must change the shown count and post a refresh string on RxBus. History tags search
 * again on a tap. A long press only reveals delete marks, and deleting a tag is persisted under
 * SEARCH_HISTORY.
 */
package com.syneren.model_explore.ui.activity

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.syneren.model_explore.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A tall screen keeps every result and history row laid out, so texts() sees all of them.
 */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private lateinit var server: BackendServer
    private lateinit var activity: SearchActivity
    private val results get() = activity.requireViewById<RecyclerView>(R.id.search_result_rv)
    private val history get() = activity.requireViewById<RecyclerView>(R.id.search_history_rv)

    @Before
    fun openTheSearchPage() {
        server = BackendServer.start(0)
        SPUtils.getInstance().put("BASE_URL", server.url, true)
        activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Walks depth-first and skips any subtree that is not shown. A hidden tag or delete mark
     * therefore adds nothing to the list.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun search(word: String) {
        val input = activity.requireViewById<EditText>(R.id.search_et)
        input.setText(word)
        // The search runs through the editor action, not a button, so setText alone would search
        // nothing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchListsTheBackendsResultsByGroupAndARowOpensTheApplication() {
        search("签到")
        // The group header comes first, then the row's name and its formatted counts, for example
        // 12000 visits shown as 1.2w.
        await(listOf("办公服务", "移动签到", "访问 1.2w · 收藏 1.5k")) { texts(results) }

        // 图书馆 is new and off line: its row opens its guide.
        search("图")
        await(listOf("学习资源", "图书馆", "新", "访问 860 · 收藏 45")) { texts(results) }
        val started = arouterStarts()
        // Child 0 is the group header, so child 1 is the 图书馆 row.
        results.getChildAt(1).performClick()
        val guide = started()!!
        assertEquals(GuideActivity::class.java.name, guide.component!!.className)
        assertEquals("LIB01", guide.getStringExtra("applicationCode"))
    }

    @Test
    fun collectInTheResultsCollectsOnTheBackendAndAsksTheListsToRefresh() {
        val events = ArrayList<String>()
        // Subscribed before any click, so every string posted during the test lands in events.
        val subscription = RxBus.getDefault().toObservable(String::class.java).subscribe { events.add(it) }
        search("图")
        await("访问 860 · 收藏 45") { texts(results).lastOrNull() }

        // The first tap collects and the count goes from 45 to 46. The second tap cancels and the
        // count returns to 45.
        results.getChildAt(1).requireViewById<View>(R.id.item_fsv_collect_rl).performClick()
        await("访问 860 · 收藏 46") { texts(results).lastOrNull() }
        results.getChildAt(1).requireViewById<View>(R.id.item_fsv_collect_rl).performClick()
        await("访问 860 · 收藏 45") { texts(results).lastOrNull() }

        subscription.dispose()
        // Exactly one refresh string per collect tap, whether it collects or cancels.
        assertEquals(listOf("刷新数据", "刷新数据"), events)
    }

    @Test
    fun historyWordsSearchAgainAndAreDeletedAfterALongPress() {
        search("签到")
        await("移动签到") { texts(results).getOrNull(1) }
        search("图")
        await("图书馆") { texts(results).getOrNull(1) }
        // History lists the most recent word first.
        await(listOf("图", "签到")) { texts(history) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Child 1 is the older word 签到. Tapping it searches again and moves it to the front, as
        // the next await shows.
        history.getChildAt(1).requireViewById<View>(R.id.tv_is).performClick()
        await(listOf("办公服务", "移动签到", "访问 1.2w · 收藏 1.5k")) { texts(results) }
        await(listOf("签到", "图")) { texts(history) }

        // a long press only shows the delete marks: lifting the finger searches nothing
        activity.requireViewById<EditText>(R.id.search_et).setText("")
        val tag = history.getChildAt(0).requireViewById<View>(R.id.tv_is)
        // The press goes down at time 0. The looper then advances one second, longer than a long
        // press, before the up event at 1000 ms.
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", activity.requireViewById<EditText>(R.id.search_et).text.toString())
        assertEquals(listOf(true, true), (0 until history.childCount).map { history.getChildAt(it).requireViewById<View>(R.id.iv_is).isShown })
        // Child 1 is 图 here. Deleting it leaves only 签到, both on screen and in the stored
        // SEARCH_HISTORY string.
        history.getChildAt(1).requireViewById<View>(R.id.iv_is).performClick()
        await(listOf("签到")) { texts(history) }
        assertEquals("签到", SPUtils.getInstance().getString("SEARCH_HISTORY"))
    }
}
