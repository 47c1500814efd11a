package com.syneren.librarybase.net.kotlin

import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import com.syneren.librarybase.net.IdeaApi
import com.syneren.librarybase.util.ParamsUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

    private fun params(path: String, vararg pairs: Pair<String, Any>): MutableMap<String, Any> {
        val params = ParamsUtil.getInstance().createParams()
        params.putAll(pairs)
        return ParamsUtil.getInstance().build(params, path)
    }

    private suspend fun libraryRowCount() = api.listMessageHome(params(ApiServiceKotlin.LIST_MESSAGE_URI))
        .content!!.list.first { it.applicationCode == "LIB01" }.count

    private suspend fun unreadTotal() = api.listMessageToRead(
        params(ApiServiceKotlin.LIST_MESSAGE_TO_READ_URI, "hasRead" to "NO")).content!!.total

    @Test
    fun clickToReadChangesTheNextLists() = runBlocking {
        assertEquals(1, libraryRowCount())
        assertEquals(2, unreadTotal())

        val click = api.clickMessageToRead(params(ApiServiceKotlin.CLICK_MESSAGE_TO_READ_URI, "messageCode" to "M006"))

        assertTrue(click.content!!.appUrl!!.startsWith(server.url + "/files/"))
        assertEquals(0, libraryRowCount())
        assertEquals(1, unreadTotal())
        assertEquals(1, api.countMessage(params(ApiServiceKotlin.COUNT_MESSAGE_URI)).content!!.unreadCount)
    }

    @Test
    fun affairsArePagedFilteredDealtAndHidden() = runBlocking {
        suspend fun affairs(vararg pairs: Pair<String, Any>) =
            api.listMessageToAffairs(params(ApiServiceKotlin.LIST_MESSAGE_TO_AFFAIRS_URI, *pairs)).content!!

        val page2 = affairs("dealStatus" to "WAIT_TO_DEAL", "pageNum" to 2, "pageSize" to 2)
        assertEquals(listOf("M003"), page2.list.map { it.messageCode })
        assertEquals(3, page2.total)
        assertEquals(2, affairs("dealStatus" to "WAIT_TO_DEAL", "applicationCode" to "OA001").total)

        api.dealAll(params(ApiServiceKotlin.DEAL_ALL_URI, "applicationCode" to "OA001"))
        assertEquals(listOf("M008"), affairs("dealStatus" to "WAIT_TO_DEAL").list.map { it.messageCode })
        assertEquals(3, affairs("dealStatus" to "DEALT").total)

        api.hiddenMessage(params(ApiServiceKotlin.HIDDEN_URI, "messageCode" to "M008"))
        assertEquals(0, affairs("dealStatus" to "WAIT_TO_DEAL").total)
        assertEquals(0, api.countMessage(params(ApiServiceKotlin.COUNT_MESSAGE_URI)).content!!.waitToDealCount)
    }

    @Test
    fun collectAndCancelChangeTheServiceList() = runBlocking {
        suspend fun library() = api.mobileService(params(ApiServiceKotlin.MOBILE_SERVICE_URI, "applicationType" to "APPLICATION"))
            .content!!.list.flatMap { it.list }.first { it.applicationCode == "LIB01" }

        assertEquals("NO", library().isCollect)
        repeat(2) { api.mobilePersonCollect(params(ApiServiceKotlin.MOBILE_PERSON_COLLECT_URI, "applicationCode" to "LIB01")) }
        assertEquals("YES", library().isCollect)
        assertEquals(46, library().collectAmount)

        api.mobileCancelPersonCollect(params(ApiServiceKotlin.MOBILE_CANCEL_PERSON_COLLECT_URI, "applicationCode" to "LIB01"))
        assertEquals("NO", library().isCollect)
        assertEquals(45, library().collectAmount)
    }

    @Test
    fun urlNameHeaderChoosesTheServer() = runBlocking {
        val closedPort = ServerSocket(0).use { it.localPort }
        SPUtils.getInstance().put("BASE_URL_MESSAGE", "http://127.0.0.1:$closedPort", true)

        assertTrue(api.mobileSelectLabelAndGroup(params(ApiServiceKotlin.MOBILE_SELECT_LABEL_AND_GROUP_URI)).success)
        val failure = runCatching { api.countMessage(params(ApiServiceKotlin.COUNT_MESSAGE_URI)) }.exceptionOrNull()
        assertTrue(failure.toString(), failure is ConnectException)
    }
}
