/*
 * Shared helpers for the home tests. startApp points the app at a backend, optionally saves a
 * signed-in user, and builds MainActivity. await polls a value while advancing the main looper.
 * texts flattens the visible text of a view tree. fakeBackend starts a small HTTP server whose
 * responses come from a map or a function.
 */
package com.syneren.model_home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.sun.net.httpserver.HttpServer
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao
import com.syneren.librarybase.sqlite.litepal.user.UserInfo
import com.syneren.model_launch.activity.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Executors

/** The app's main activity against the given backend, with a signed-in user when staffCode is given. */
fun startApp(baseUrl: String, staffCode: String? = "2019001"): ActivityController<MainActivity> {
    // The true argument makes SPUtils commit the value rather than apply it, so BASE_URL is stored
    // before the activity is built.
    SPUtils.getInstance().put("BASE_URL", baseUrl, true)
    if (staffCode != null) {
        // A null staffCode saves no user, so the app starts signed out. Otherwise the user is
        // saved as a teacher.
        UserInfoDao.getInstance().saveUserInfo(UserInfo().apply { this.staffCode = staffCode; userType = "TEACHER" })
    }
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/**
 * Polls for up to 10 s of real time: each pass sleeps 10 ms, then advances the main looper 20 ms
 * of virtual time. The final assert reads actual() once more and reports the last value on
 * failure, so actual must be safe to call repeatedly.
 */
fun <T> await(expected: T, actual: () -> T) {
    val end = System.currentTimeMillis() + 10_000
    while (actual() != expected && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    assertEquals(expected, actual())
}

/** The texts of the shown TextViews under view, in order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** A backend that answers each given path with the given body, any other with 404. */
fun fakeBackend(answers: Map<String, String>) = fakeBackend { path, _ -> answers[path] }

/** A backend that answers each request, each on its own thread, with what answer gives for its path and body; null is 404. */
fun fakeBackend(answer: (path: String, request: String) -> String?): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    // A cached thread pool handles each request on its own thread, so a slow answer does not block
    // other requests.
    executor = Executors.newCachedThreadPool()
    // The "/" context matches every path. answer receives the path and the request body, and a
    // null answer becomes a 404.
    createContext("/") { exchange ->
        val body = answer(exchange.requestURI.path, String(exchange.requestBody.readBytes()))?.toByteArray()
        // A length of -1 sends headers with no body, as used for the 404 case.
        exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
        exchange.responseBody.use { out -> body?.let { out.write(it) } }
    }
    start()
}
