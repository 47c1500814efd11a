/*
 * Tests the home tab of MainActivity, started with a signed-in user through startApp against a
 * local BackendServer. The home pager has three pages. Reselecting the home tab posts the shown
 * page on RxBus and scrolls the work page back to the top. scan() drives the whole scan flow:
 * permissions, the CaptureActivity request, building that activity from the request, and feeding
 * its result back to MainActivity. The started getter then yields the next page opened, skipping
 * scanner launches. Scanned sign-in, portal-login and plain page codes are checked against the
 * intents they start and against the backend's ticket and login state.
 */
package com.syneren.model_home

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.syneren.librarybase.enums2.MainTab2
import com.syneren.model_explore.ui.activity.SearchActivity
import com.syneren.model_launch.activity.MainActivity
import com.syneren.model_mine.arouterStarts
import com.syneren.model_mine.open
import com.syneren.librarybase.util.toast
import me.andy.mvvmhabit.bus.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import scanner.CaptureActivity

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val pager get() = activity.requireViewById<ViewPager>(R.id.home_pager)
    //启动的下一个页面（扫码页除外）
    private val started: Intent? get() = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component?.className != CaptureActivity::class.java.name }

    @Before
    fun openTheHomeTab() {
        server = BackendServer.start(0)
        arouterStarts()
        controller = startApp(server.url)
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
        server.stop()
    }

    @Test
    fun showsItsPagesWithTintedIconsAndTheSearchBoxOpensSearch() {
        val adapter = pager.adapter!!
        // The titles of the three pages, in pager order.
        assertEquals(listOf("首页", "资讯", "推荐"), (0 until adapter.count).map { adapter.getPageTitle(it).toString() })
        assertNotNull(activity.requireViewById<android.widget.ImageView>(R.id.home_search_icon).colorFilter)
        assertNotNull(activity.requireViewById<android.widget.ImageView>(R.id.home_logo).colorFilter)

        activity.requireViewById<View>(R.id.home_search).performClick()

        assertEquals(SearchActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun reselectingTheHomeTabPostsTheShownPageAndTheWorkPageGoesBackToTheTop() {
        val posted = mutableListOf<MainTab2>()
        // HOME values are filtered out, so posted.last() is always the value for the page that was
        // shown.
        val subscription = RxBus.getDefault().toObservable(MainTab2::class.java).filter { it != MainTab2.HOME }.subscribe { posted.add(it) }
        val homeTab = activity.requireViewById<TabLayout>(com.yhkj.cqqgyxx.R.id.main_tabs).getTabAt(0)!!
        val scroll = activity.requireViewById<NestedScrollView>(R.id.work_scroll)
        // The work page must be at least 300 px taller than its scroll view, or the scroll to 300
        // below would be clamped.
        await(true) { scroll.getChildAt(0).height > scroll.height + 300 }
        scroll.scrollTo(0, 300)
        assertEquals(300, scroll.scrollY)
        homeTab.select()
        // The post and the reset to the top both happen synchronously on select(), with no await.
        assertEquals(MainTab2.WORK, posted.last())
        assertEquals(0, scroll.scrollY)
        pager.currentItem = 1
        homeTab.select()
        assertEquals(MainTab2.INFORMATION, posted.last())
        subscription.dispose()
    }

    //扫一扫 -> 权限 -> 扫码页（镜头前是 text）-> 结果回到首页
    private fun scan(text: String) {
        // Camera and storage are granted first, so the tap goes straight to the scanner with no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        SPUtils.getInstance().put("SCAN_CONTENT", text)
        activity.requireViewById<View>(R.id.work_scan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The scanner is started for a result. Its request intent is taken from the activity's
        // queue of result requests.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CaptureActivity::class.java.name, request.component!!.className)
        // The scanner is built from that same request, and its recorded result is returned to
        // MainActivity as if the scanner had finished.
        val scanner = shadowOf(Robolectric.buildActivity(CaptureActivity::class.java, request).setup().get())
        shadowOf(activity).receiveResult(request, scanner.resultCode, scanner.resultIntent)
    }

    @Test
    fun aScannedSignInPageOpensWithATicketFromTheBackend() {
        val code = server.url + "/ekp/resource/kmext/qiand/kmextQiandAnym.do?method=scanToSign&fdId=7"
        scan(code)
        var intent: Intent? = null
        // started consumes intents, so the first non-null value is kept and not overwritten by a
        // later null.
        await(true) { intent = intent ?: started; intent != null }
        val url = intent!!.getStringExtra("url")!!
        // Only the part up to ticket= is compared, because the ticket value is issued by the
        // backend.
        assertEquals(code + "&ticket=", url.substringBefore("ticket=") + "ticket=")
        // the gateway accepts the ticket once: it came from the backend
        assertEquals(true, server.redeemTicket(url.substringAfter("ticket=")))
    }

    @Test
    fun aScannedPortalLoginIsConfirmedOnceAndOtherCodesOpenTheirPage() {
        scan("https://www.portal.example/uap/scan?uuid=42")
        val login = started!!
        // The data extra carries the query part of the scanned address.
        assertEquals("uuid=42", login.getStringExtra("data"))
        val cancelled = open(login)
        cancelled.requireViewById<View>(R.id.sweep_login_cancel).performClick()
        // Cancelling finishes the page at once, with no backend call and no await.
        assertEquals(true, cancelled.isFinishing)
        val page = open(login)
        page.requireViewById<View>(R.id.sweep_login_confirm).performClick()
        await(true) { page.isFinishing }
        assertEquals("登录成功", toast())
        // the backend took the code with this user's staff code once; a second confirmation is refused
        val again = open(login)
        again.requireViewById<View>(R.id.sweep_login_confirm).performClick()
        await("二维码已失效，请重新扫码") { toast() }
        // A refused confirmation keeps the page open with the error toast.
        assertEquals(false, again.isFinishing)

        SPUtils.getInstance().put("ticket", "T1")
        scan(server.url + "/files/notice.html?from=scan")
        // For an address under the backend's own URL, the stored ticket is appended with & because
        // the address already has a query.
        assertEquals(server.url + "/files/notice.html?from=scan&ticket=T1", started!!.getStringExtra("url"))
        // an outside address opens without the user's ticket
        scan("https://elsewhere.example/page?from=scan")
        assertEquals("https://elsewhere.example/page?from=scan", started!!.getStringExtra("url"))
    }
}
