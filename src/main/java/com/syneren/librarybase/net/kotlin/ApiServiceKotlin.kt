/*
 * Declares Retrofit coroutine endpoints for the message centre and the application and service
 * catalogue, each returning its payload wrapped in SuccessEntity. Every path is a compile-time
 * constant in the companion object so the annotations can reference it. Every method carries one
 * of two url_name headers, which split the calls into a message group and a search group.
 * Parameters travel as a mutable string-to-any map: listMessageHome and listMessageToAffairs send
 * it as a request body through the configured converter, while all others flatten it into query
 * parameters, even on POST. Being suspend functions, they must be called from a coroutine, and
 * Retrofit throws on non-2xx responses.
 */
package com.syneren.librarybase.net.kotlin

import com.syneren.librarybase.net.BaseListResultEntity
import com.syneren.librarybase.net.entity.SuccessEntity
import com.syneren.librarybase.net.entity.explore.ApplicationContentManageInfoEntity
import com.syneren.librarybase.net.entity.explore.ApplicationEntity
import com.syneren.librarybase.net.entity.explore.ApplicationVersion
import com.syneren.librarybase.net.entity.explore.GradeCommentEntity
import com.syneren.librarybase.net.entity.explore.SelectLabelEntity
import com.syneren.librarybase.net.entity.explore.ServerEntityV6
import com.syneren.librarybase.net.entity.home.ApplicationGroupEntity
import com.syneren.librarybase.net.entity.home.CountEntity
import com.syneren.librarybase.net.entity.message.Affairs
import com.syneren.librarybase.net.entity.message.ClickMessageToReadEntity
import com.syneren.librarybase.net.entity.message.MessageHomeEntityV6

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 用于kotlin
 */
interface ApiServiceKotlin {
    /**
     * Paths and header values are const vals because annotation arguments must be compile-time
     * constants. Each path starts with a slash, so Retrofit resolves it against the host root of
     * the base URL and drops any path segment the base URL carries.
     */
    companion object {
        /**
         * Retrofit splits this at the colon into a header named url_name with the value message.
         * It tags every message list, click, bulk, count, hide and group call.
         */
        const val MESSAGE_HEADERS = "url_name:message"
        /**
         * Same url_name header with the value search. It is used by the application and service
         * detail, comment, guidance, version, label and collect calls.
         */
        const val SEARCH_HEADERS = "url_name:search"

        /**
         * 我的消息
         */
        const val LIST_MESSAGE_URI = "/ump/message/listMessageHome"

        /**
         * 我的消息已办待办列表
         */
        const val LIST_MESSAGE_TO_AFFAIRS_URI = "/ump/message/listMessageToAffairs"

        /**
         * 我的消息已阅未阅列表
         */
        const val LIST_MESSAGE_TO_READ_URI = "/ump/message/listMessageToRead"

        /**
         * 我的消息读公告查询公告详情
         */
        const val CLICK_MESSAGE_TO_READ_URI = "/ump/message/clickMessageToRead"

        /**
         * 点击一个消息到已办
         */
        const val CLICK_MESSAGE_TO_AFFAIRS_URI = "/ump/message/clickMessageToAffairs"

        /**
         * 点击一个消息到待办
         */
        const val CLICK_MESSAGE_TO_DEAL_URI = "/ump/message/clickMessageToDeal"

        /**
         * 全部已阅
         */
        const val READ_ALL_URI = "/ump/message/readAll"

        /**
         * 全部待办
         */
        const val DEAL_ALL_URI = "/ump/message/dealAll"

        /**
         * 我的消息数量
         */
        const val COUNT_MESSAGE_URI = "/ump/message/countMessage"

        /**
         * 我的消息详情中隐藏的接口
         */
        const val HIDDEN_URI = "/ump/message/hidden"

        /**
         * 应用分组下拉列表
         */
        const val APPLICATION_GROUP_URI = "/ump/message/applicationGroup"

        /**
         * 获取应用详情
         */
        const val MOBILE_APPLICATION_URI = "/ump/serveCenter/mobileApplication"

        /**
         * 应用评论列表
         */
        const val APPLICATION_GRADE_COMMENT_LIST_URI = "/ump/officeHallPageHome/applicationGradeCommentList"

        /**
         * 应用使用说明列表
         */
        const val APPLICATION_GUIDANCE_NOTES_URI = "/ump/officeHallPageHome/applicationGuidanceNotes"

        /**
         * 应用history列表
         */
        const val APPLICATION_VERSION_LIST_URI = "/ump/officeHallPageHome/applicationVersionList"

        /**
         * 获取服务tags和分组
         */
        const val MOBILE_SELECT_LABEL_AND_GROUP_URI = "/ump/serveCenter/mobileSelectLabelAndGroup"

        /**
         * 获取服务详情2
         */
        const val MOBILE_SERVICE_URI = "/ump/serveCenter/mobileServiceH5"

        /**
         * 点击收藏
         */
        const val MOBILE_PERSON_COLLECT_URI = "/ump/serveCenter/mobilePersonCollect"

        /**
         * 点击取消收藏
         */
        const val MOBILE_CANCEL_PERSON_COLLECT_URI = "/ump/serveCenter/mobileCancelPersonCollect"
    }

    //我的消息
    @POST(LIST_MESSAGE_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun listMessageHome(@Body parameter: MutableMap<String, Any>)
    : SuccessEntity<MessageHomeEntityV6>


    //我的消息已办待办列表
    @POST(LIST_MESSAGE_TO_AFFAIRS_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun listMessageToAffairs(@Body parameter: MutableMap<String, Any>)
    : SuccessEntity<BaseListResultEntity<Affairs>>

    //我的消息已阅未阅列表
    @POST(LIST_MESSAGE_TO_READ_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun listMessageToRead(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<BaseListResultEntity<Affairs>>

    //我的消息读公告查询公告详情
    @POST(CLICK_MESSAGE_TO_READ_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun clickMessageToRead(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<ClickMessageToReadEntity>


    /**
     * Posts the click-to-done action with the map as query parameters and no body. It reuses
     * ClickMessageToReadEntity as its response type, as clickMessageToRead and clickMessageToDeal
     * do. Each map value is converted to a string, so a map of id to 42 yields the query id=42,
     * and an empty map sends no parameters.
     */
    @POST(CLICK_MESSAGE_TO_AFFAIRS_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun clickMessageToAffairs(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<ClickMessageToReadEntity>


    /**
     * Same shape as clickMessageToAffairs but against the to-deal path. Query parameters follow
     * the map's iteration order, so a map built with mutableMapOf keeps the order in which keys
     * were inserted.
     */
    @POST(CLICK_MESSAGE_TO_DEAL_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun clickMessageToDeal(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<ClickMessageToReadEntity>

    //全部已阅
    @POST(READ_ALL_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun readAll(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<Any>

    //全部待办
    @POST(DEAL_ALL_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun dealAll(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<Any>

    //数量
    @POST(COUNT_MESSAGE_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun countMessage(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<CountEntity>

    //隐藏消息
    @POST(HIDDEN_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun hiddenMessage(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<Any>

    //应用分组下拉列表
    @POST(APPLICATION_GROUP_URI)
    @Headers(MESSAGE_HEADERS)
    suspend fun applicationGroup(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<ApplicationGroupEntity>

    //应用详情接口
    @GET(MOBILE_APPLICATION_URI)
    @Headers(SEARCH_HEADERS)
    suspend fun mobileApplication(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<ApplicationEntity>

    //服务评论列表接口
    @GET(APPLICATION_GRADE_COMMENT_LIST_URI)
    @Headers(SEARCH_HEADERS)
    suspend fun applicationGradeCommentList(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<GradeCommentEntity>

    //服务使用说明列表接口
    @GET(APPLICATION_GUIDANCE_NOTES_URI)
    @Headers(SEARCH_HEADERS)
    suspend fun applicationGuidanceNotes(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<ApplicationContentManageInfoEntity>

    //服务的版本记录列表接口
    @GET(APPLICATION_VERSION_LIST_URI)
    @Headers(SEARCH_HEADERS)
    suspend fun applicationVersionList(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<ApplicationVersion>

    //获取服务tags和分组
    @POST(MOBILE_SELECT_LABEL_AND_GROUP_URI)
    @Headers(SEARCH_HEADERS)
    suspend fun mobileSelectLabelAndGroup(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<SelectLabelEntity>

    //获取服务详情2
    @GET(MOBILE_SERVICE_URI)
    @Headers(SEARCH_HEADERS)
    suspend fun mobileService(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<ServerEntityV6>

    //点击收藏
    @POST(MOBILE_PERSON_COLLECT_URI)
    @Headers(SEARCH_HEADERS)
    suspend fun mobilePersonCollect(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<Any>

    //点击取消收藏
    @POST(MOBILE_CANCEL_PERSON_COLLECT_URI)
    @Headers(SEARCH_HEADERS)
    suspend fun mobileCancelPersonCollect(@QueryMap parameter: MutableMap<String, Any>)
    : SuccessEntity<Any>


}
