/*
 * Drives Launcher through every way an application can be opened, against a local BackendServer
 * and a GatewayServer for the VPN link. Each test stores both server URLs and a signed-in user in
 * preferences. It then calls openByOfflineType or dispatchByType with a service type and a
 * MobileVisitIdentBean. Finally it checks the started intent, the latest toast, or what the
 * gateway and a fake WeChat content provider received. The top-level helpers are shared with the
 * other util tests. routed registers a plain placeholder page for any path that has no route, so
 * ARouter navigation can still be checked by its resolved destination.
 */
package com.syneren.librarybase.util

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.*
import backend.BackendServer
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.garsadex.sdk.SFUemSDK
import com.garsadex.sdk.SdkTestSupport
import com.garsadex.sdk.base.SFAuthStatus
import com.syneren.librarybase.net.entity.home.ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean
import com.syneren.librarybase.sqlite.litepal.dao.ApplicationListLitePal
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao
import com.syneren.librarybase.sqlite.litepal.user.UserInfo
import com.yhkj.cqqgyxx.R
import gateway.GatewayServer
import me.andy.mvvmhabit.base.BaseActivity
import me.andy.mvvmhabit.base.BaseViewModel
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The next activity the app starts, waiting for server answers on the main looper. */
fun started(): Intent {
    var next: Intent? = null
    // The predicate stores each polled intent in next, so after await succeeds next holds the
    // first activity started.
    SdkTestSupport.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.also { next = it } != null }
    return next!!
}

/** Runs the navigation; what it starts must be the page the ARouter path names (a plain page for a module not joined yet). */
fun routed(path: String, navigate: () -> Unit): Intent {
    // ARouter is initialised once per process and keeps the first test's application: hand it this one.
    ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication())
    // completion fills in the postcard's destination class, and it throws NoRouteFoundException
    // when the path has no registered route.
    val postcard = ARouter.getInstance().build(path)
    try {
        LogisticsCenter.completion(postcard)
    } catch (notJoined: NoRouteFoundException) {
        // Registers a group that holds only this path, mapped to the plain Activity class, and
        // then completes again so that destination is set.
        LogisticsCenter.addRouteGroupDynamic(postcard.group) { it[path] = RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, path, postcard.group, 0, 0) }
        LogisticsCenter.completion(postcard)
    }
    navigate()
    // The started intent must target exactly the class ARouter resolved, which shows the
    // navigation used this path.
    return started().also { assertEquals(postcard.destination.name, it.component!!.className) }
}

/** The last toast's text, shown through ToastUtil or through utilcode's ToastUtils (its own view). */
fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    ?: ShadowToast.getTextOfLatestToast()

/**
 * Registers packageName.Main as a MAIN/LAUNCHER activity, so opening the app by package name
 * resolves to it. apply returns the shadow package manager so callers can still edit the package
 * info, as the WeChat test does.
 */
fun install(packageName: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
    val main = ComponentName(packageName, "$packageName.Main")
    addActivityIfNotPresent(main)
    addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}

/** A page of the app's own kind on one of its layouts, bound plainly. */
class LoadingActivity : BaseActivity<ViewDataBinding, BaseViewModel<*>>() {
    /**
     * Any layout of the app will do here; the activity exists so Launcher has a real activity to
     * show its loading dialog on.
     */
    override fun initContentView(savedInstanceState: Bundle?) = R.layout.popup_patch_apply_success
    override fun initVariableId() = 0
}

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val launcher = Launcher.getInstance()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both servers start on ephemeral ports when the instance is built. JUnit builds a new
     * instance for each test, so every test gets fresh servers, which stopServers shuts down.
     */
    private val backend = BackendServer.start(0)
    private val gateway = GatewayServer.start(0, "VPN")
    /**
     * Matches the backend's redirect: the escaped base URL, then /files/<word>.html?ticket= and 32
     * lowercase hex digits.
     */
    private val ticketUrl get() = Regex.escape(backend.url) + "/files/\\w+\\.html\\?ticket=[0-9a-f]{32}"

    @Before
    fun settings() {
        SPUtils.getInstance().put("BASE_URL", backend.url)
        SPUtils.getInstance().put("VIRTUAL_LINK_SERVER_URL", gateway.url)
        // Turns on the virtual-link feature that the intranet tests route through the gateway.
        SPUtils.getInstance().put("VIRTUAL_LINK_FUN_STATUS", "YES")
        // Stores a signed-in user with a staff code before each test, so Launcher runs as a
        // logged-in user.
        UserInfoDao.getInstance().saveUserInfo(UserInfo().apply { staffCode = "2019001" })
    }

    @After
    fun stopServers() {
        backend.stop()
        gateway.stop()
    }

    @Test
    fun offLineOpensTheGuideAndOnLineWithoutABeanUsesTheStoredRow() {
        // OFF_LINE opens the guide page and passes the type, the code and the bean as extras.
        val guide = routed("/model_explore/GuideActivity") { launcher.openByOfflineType(app, "MOBILE_WEB", "LIB01", "图书馆", MobileVisitIdentBean(), "OFF_LINE") }
        assertEquals("MOBILE_WEB", guide.getStringExtra("serviceType"))
        assertEquals("LIB01", guide.getStringExtra("applicationCode"))
        assertTrue(guide.getSerializableExtra("mobileVisitIdentBean") is MobileVisitIdentBean)

        // ON_LINE with a null bean falls back to the stored row. With no row for CARD01, Launcher
        // shows the removed-app toast and starts nothing.
        launcher.openByOfflineType(app, "MOBILE_PLATFORMAPP", "CARD01", "一卡通", null, "ON_LINE")
        assertEquals("该应用已下架或删除！", toast())
        assertNull(shadowOf(app).nextStartedActivity)

        // Once a row exists, its className serves as the ARouter path, and the application name is
        // passed as the title extra.
        ApplicationListLitePal.getInstance().saveApplication("CARD01", "MOBILE_PLATFORMAPP", MobileVisitIdentBean(className = "/model_explore/SearchActivity"))
        val search = routed("/model_explore/SearchActivity") { launcher.openByOfflineType(app, "MOBILE_PLATFORMAPP", "CARD01", "一卡通", null, "ON_LINE") }
        assertEquals("一卡通", search.getStringExtra("title"))
    }

    @Test
    fun mobileAppStartsItsPackageOrElseOpensItsDownloadUrl() {
        install("com.campus.mail")
        // An installed package is started through its launcher activity.
        launcher.dispatchByType(app, "MOBILE_APP", "MAIL01", "邮件", MobileVisitIdentBean(androidPacketName = "com.campus.mail"))
        assertEquals("com.campus.mail.Main", started().component!!.className)

        // If the package is absent, androidDownUrl is opened with ACTION_VIEW instead.
        launcher.dispatchByType(app, "MOBILE_APP", "MAIL01", "邮件", MobileVisitIdentBean(androidPacketName = "absent", androidDownUrl = "http://127.0.0.1/mail.apk"))
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1/mail.apk", started().run { action to dataString })
    }

    @Test
    fun miniProgramGetsATicketFromTheServerAndSendsItsRequestToWeChat() {
        // WeChat as the served SDK finds it: the signed app, whose provider takes the request.
        val signature = ReflectionHelpers.getStaticField<String>(Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE")
        // The signature is read from the SDK's own constant so that the fake install passes the
        // SDK's signature check.
        install("com.tencent.mm").getInternalMutablePackageInfo("com.tencent.mm").signatures = arrayOf(Signature(signature))
        var request: Array<String?>? = null
        // A cursor registered for the provider's launch URI captures the selection args the SDK
        // queries with. close is overridden to do nothing so the SDK can close the cursor.
        shadowOf(app.contentResolver).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"), object : BaseCursor() {
            override fun setQuery(uri: Uri?, projection: Array<String>?, selection: String?, args: Array<String?>?, order: String?) {
                request = args
            }

            override fun close() {}
        })
        // {ticket} in path is replaced with the ticket that Launcher fetches from the backend.
        val mini = MobileVisitIdentBean(userName = "gh_campus", path = "pages/index?t={ticket}", environment = "ENV_DEVELOP")
        launcher.dispatchByType(app, "MOBILE_WXAPP", "WX001", "校园小程序", mini)

        SdkTestSupport.await { request != null }
        val sent = request!!.take(4).joinToString()
        // The first four args are the app id, the user name, the path with a 32-hex-digit ticket
        // substituted in, and 1 for ENV_DEVELOP.
        assertTrue(sent, sent.matches(Regex("YOUR_WX_APP_ID, gh_campus, pages/index\\?t=[0-9a-f]{32}, 1")))
    }

    @Test
    fun intranetPageOpensInTheAppOnceTheSdkSignsInWithTheTicketAndNextTimeByAutoTicket() {
        // The gateway accepts a ticket only if the backend redeems it, which ties VPN sign-in to
        // the ticket Launcher fetched.
        gateway.trustTickets(backend::redeemTicket)
        // Both runs must open the page. The password login endpoint is hit only once, so the
        // second run reuses the session and signs in by ticket alone.
        repeat(2) {
            // h5UrlOpenWay 1 opens the page inside the app, in the WEB activity.
            val page = routed(WEB) { launcher.dispatchByType(app, "MOBILE_WEB", "OA001", "协同办公", MobileVisitIdentBean(h5UrlOpenWay = "1")) }
            assertTrue(page.getStringExtra("url")!!.matches(Regex(ticketUrl)))
            assertEquals("协同办公", page.getStringExtra("applicationName"))
            assertEquals(SFAuthStatus.AuthStatusAuthOk, SFUemSDK.getInstance().authStatus)
        }
        assertEquals(1, gateway.requests().count { it == "/por/login_psw.csp" })
        assertTrue(gateway.requests().contains("/por/login_ticket.csp"))
    }

    @Test
    fun aRefusedSignInClosesTheLoadingDialogAndOpensNothing() {
        // Binds any layout to an empty ViewDataBinding, so LoadingActivity can be built without a
        // generated binding for its layout.
        val plain = object : DataBinderMapper() {
            override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding =
                object : ViewDataBinding(null as Any?, view, 0) {
                    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
                    override fun setVariable(variableId: Int, value: Any?) = true
                    override fun executeBindings() {}
                    override fun invalidateAll() {}
                    override fun hasPendingBindings() = false
                }

            override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int) = null
            override fun getLayoutId(tag: String?) = 0
            override fun convertBrIdToString(localId: Int) = null
        }
        // Added to the static mapper that DataBindingUtil consults, so the plain binder applies to
        // LoadingActivity.
        ReflectionHelpers.getStaticField<MergedDataBinderMapper>(DataBindingUtil::class.java, "sMapper").addMapper(plain)
        val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        // No trustTickets call is made here, so the gateway refuses the sign-in. Launcher shows
        // its loading dialog before the answer arrives.
        launcher.dispatchByType(activity, "MOBILE_WEB", "OA001", "协同办公", MobileVisitIdentBean(h5UrlOpenWay = "1"))
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)

        // The failure must produce the toast, a closed dialog and no started activity, all
        // together.
        SdkTestSupport.await { toast() == "VPN链路建立失败" }
        assertFalse(loading.isShowing)
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(app).checkActivities(true) // no installed app opens the redirect URL outside
        // With activity resolution checked, the outside view intent for h5UrlOpenWay 2 cannot
        // start. Launcher must then show the removed-app toast and close its dialog.
        launcher.dispatchByType(activity, "MOBILE_WEB", "LIB01", "图书馆", MobileVisitIdentBean(h5UrlOpenWay = "2"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        SdkTestSupport.await { toast() == "该应用已下架或删除！" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun otherWebAppsAndAnEmptyTypeOpenTheRedirectUrlOutside() {
        // An empty type takes the same path as MOBILE_WEB with way 2: an ACTION_VIEW of the ticket
        // redirect URL.
        for (type in listOf("MOBILE_WEB", "")) {
            launcher.dispatchByType(app, type, "LIB01", "图书馆", MobileVisitIdentBean(h5UrlOpenWay = "2"))
            assertTrue(started().run { action == Intent.ACTION_VIEW && dataString!!.matches(Regex(ticketUrl)) })
        }
    }

    @Test
    fun schemaAppsGetTheRedirectUrlInEachModeOrElseTheirDownloadUrl() {
        install("com.campus.oa")
        val schema = MobileVisitIdentBean(androidPacketName = "com.campus.oa", androidDownUrl = "http://127.0.0.1/oa.apk", startPage = "com.campus.oa.Login")
        // Each call sets androidThelf and returns the intent that was started, so each mode can be
        // checked on its own.
        fun open(thelf: String): Intent {
            schema.androidThelf = thelf
            launcher.dispatchByType(app, "MOBILE_SCHEMA", "OA001", "协同办公", schema)
            return started()
        }

        // With NO, the launcher activity gets the redirect URL as data. With ComponentName, the
        // startPage class gets the ticket as an extra. With YES, the launcher activity gets the
        // ticket extra.
        assertTrue(open("NO").run { component!!.className == "com.campus.oa.Main" && dataString!!.matches(Regex(ticketUrl)) })
        assertTrue(open("ComponentName").run { component!!.className == "com.campus.oa.Login" && getStringExtra("ticket")!!.length == 32 })
        assertTrue(open("YES").run { component!!.className == "com.campus.oa.Main" && getStringExtra("ticket")!!.length == 32 })
        schema.androidPacketName = "absent"
        // With the package absent, NO mode opens the download URL instead.
        assertEquals("http://127.0.0.1/oa.apk", open("NO").dataString)
    }

    companion object {
        /**
         * Route path of the in-app web page, also used by RedirectHandlerTest.
         */
        const val WEB = "/library_x5/X5WebActivity"
    }
}
