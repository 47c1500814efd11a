/*
 * Tests the guide page for one application code against a local BackendServer. The setup stores
 * the server address as BASE_URL, opens GuideActivity and waits until the guide text and its
 * single attachment row are loaded. Each test then clicks that attachment. The first test checks
 * that the click downloads the file and hands its path to the next page. The second test checks
 * the toasts for a failed download and for refused storage permissions. Permissions are set on the
 * shadow application before every click, because the click's outcome depends on them.
 */
package com.syneren.model_explore.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.syneren.model_explore.R
import com.syneren.model_mine.arouterStarts
import com.syneren.model_mine.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    private lateinit var server: BackendServer
    private lateinit var activity: GuideActivity
    /**
     * A getter rather than a stored view, so each read finds the RecyclerView of the activity as
     * it is now.
     */
    private val appendixes get() = activity.requireViewById<RecyclerView>(R.id.guide_appendix_rv)
    private val application get() = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * The two storage permissions that the tests grant or deny together before clicking an
     * attachment.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Before
    fun openTheGuideOfTheSignInService() {
        server = BackendServer.start(0)
        // BASE_URL must be stored before buildActivity, since the page already starts loading
        // during setup().
        SPUtils.getInstance().put("BASE_URL", server.url, true)
        activity = Robolectric.buildActivity(GuideActivity::class.java, Intent().putExtra("applicationCode", "UIVx60")).setup().get()
        // The guide has exactly one attachment, so one child row means the list has arrived.
        await(1) { appendixes.childCount }
        // Both asserts run in setup, so every test starts from a fully loaded page with its
        // attachment at child 0.
        assertEquals("打开应用后扫描会场二维码即可签到。", activity.requireViewById<TextView>(R.id.guide_content_tv).text.toString())
        assertEquals("签到使用说明.txt", appendixes.getChildAt(0).requireViewById<TextView>(R.id.ia_name_tv).text.toString())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun tappingAnAttachmentDownloadsItAndOpensTheFile() {
        // Taken before the click; calling started() after the download yields the intent whose
        // path extra is checked.
        val started = arouterStarts()
        // With permissions already granted, the click goes straight to the download and shows no
        // request.
        application.grantPermissions(*storage)

        appendixes.getChildAt(0).performClick()

        await("下载成功") { ShadowToast.getTextOfLatestToast() }
        val file = File(started()!!.getStringExtra("path")!!)
        assertEquals("签到使用说明.txt", file.name)
        // The saved file must match, byte for byte as text, what the server serves at
        // /files/guide.txt, fetched here directly.
        assertEquals(URL(server.url + "/files/guide.txt").readText(), file.readText())
    }

    @Test
    fun aFailedDownloadAndDeniedPermissionsAreTold() {
        application.grantPermissions(*storage)
        // With the server stopped, the download fails even though permissions are granted.
        server.stop()
        appendixes.getChildAt(0).performClick()
        await("下载文件出错") { ShadowToast.getTextOfLatestToast() }

        application.denyPermissions(*storage)
        appendixes.getChildAt(0).performClick()
        // Idling the main looper lets the click post its permission request before
        // lastRequestedPermission is read.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        // Robolectric does not answer permission requests itself. Here the result is sent back
        // with DENIED for every requested permission, as a refusing user would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        await("权限获取失败") { ShadowToast.getTextOfLatestToast() }
    }
}
