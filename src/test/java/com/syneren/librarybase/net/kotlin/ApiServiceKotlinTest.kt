/*
 * Checks that ApiServiceKotlin sends each call to the base URL configured for it. mobileService
 * goes to BASE_URL, which a local BackendServer serves. listMessageHome goes to BASE_URL_MESSAGE,
 * which points at a closed port, so only that call fails, with ConnectException. Preferences are
 * cleared before and after each test so no stored address carries over between tests.
 */
package com.syneren.librarybase.net.kotlin

import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.syneren.librarybase.net.IdeaApi
import com.syneren.librarybase.util.ParamsUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ConnectException
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ApiServiceKotlinTest {
    private lateinit var server: BackendServer
    private val api get() = IdeaApi.getApiServiceKotlin()

    @Before
    fun startServer() {
        server = BackendServer.start(0)
        SPUtils.getInstance().clear(true)
        SPUtils.getInstance().put("BASE_URL", server.url, true)
    }

    @After
    fun stopServer() {
        server.stop()
        SPUtils.getInstance().clear(true)
    }

    private fun params(path: String) = ParamsUtil.getInstance().build(ParamsUtil.getInstance().createParams(), path)

    @Test
    fun urlNameHeaderChoosesTheServer() = runBlocking {
        // Binding port 0 and closing the socket at once gives a port that was just free and now
        // has no listener, so connecting to it is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        SPUtils.getInstance().put("BASE_URL_MESSAGE", "http://127.0.0.1:$closedPort", true)

        assertTrue(api.mobileService(params(ApiServiceKotlin.MOBILE_SERVICE_URI)).success)
        // runCatching keeps the exception thrown by the suspend call so its type can be asserted,
        // and the message argument prints it on a mismatch.
        val failure = runCatching { api.listMessageHome(params(ApiServiceKotlin.LIST_MESSAGE_URI)) }.exceptionOrNull()
        assertTrue(failure.toString(), failure is ConnectException)
    }
}
