/*
 * Checks RedirectHandler.dispatchRedirect for three banner kinds. APPLICATION opens the app
 * through the on-line path, and URL opens the address in the in-app web page. Any other kind, such
 * as DEFAULT with FEEDBACK, starts nothing. routed checks that each navigation reached the
 * expected ARouter destination.
 */
package com.syneren.librarybase.util

import com.syneren.librarybase.net.entity.ConfigEntity.ListBean
import com.syneren.librarybase.net.entity.home.ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RedirectHandlerTest {
    private val handler = RedirectHandler.getInstance()

    @Test
    fun bannerOpensItsApplicationOrItsAddressOrNothing() {
        val card = MobileVisitIdentBean(className = "/model_explore/SearchActivity")
        // The bean's className is used as the route, and the application name arrives as the title
        // extra.
        val app = routed("/model_explore/SearchActivity") { handler.dispatchRedirect(ListBean("APPLICATION", "MOBILE_PLATFORMAPP", "CARD01", "一卡通", null, card, "ON_LINE")) }
        assertEquals("一卡通", app.getStringExtra("title"))

        // The URL kind passes redirectAction through unchanged as the web page's url extra.
        val page = routed(LauncherTest.WEB) { handler.dispatchRedirect(ListBean("URL", redirectAction = "http://127.0.0.1/notice.html")) }
        assertEquals("http://127.0.0.1/notice.html", page.getStringExtra("url"))

        handler.dispatchRedirect(ListBean("DEFAULT", redirectAction = "FEEDBACK"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
