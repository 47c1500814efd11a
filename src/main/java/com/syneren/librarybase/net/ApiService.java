/*
 * Retrofit turns each method into a POST whose JSON body is the given map and delivers the reply
 * through an RxJava Observable. Every path starts with a slash, so it replaces any path in the
 * base URL. No method sets the url_name header, so through IdeaApi these calls always go to
 * BASE_URL. Most replies are SuccessEntity envelopes, which DefaultObserver splits into onSuccess
 * and onFail.
 */
package com.syneren.librarybase.net;

import com.syneren.librarybase.net.entity.ConfigEntity;
import com.syneren.librarybase.net.entity.GetIntentUrlEntity;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.net.entity.explore.SearchEntity;
import com.syneren.librarybase.net.entity.home.ApplicationListEntity;
import com.syneren.librarybase.net.entity.home.ContenetNewsListEntity;
import com.syneren.librarybase.net.entity.home.ContentListEntity;
import com.syneren.librarybase.net.entity.home.HomeCardListEntity;
import com.syneren.librarybase.net.entity.home.MessageToRead;
import com.syneren.librarybase.net.entity.home.TodayCourseEntity;
import com.syneren.librarybase.net.entity.login.UserInfoEntity;
import com.syneren.librarybase.net.entity.message.Affairs;
import com.syneren.librarybase.net.entity.message.ClickMessageToReadEntity;
import com.syneren.librarybase.net.entity.micro_application.ECardEntity;
import com.syneren.librarybase.net.entity.micro_application.calendar.CalendarDailyEntity;
import com.syneren.librarybase.net.entity.mine.BindingAccountEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 接口（RxJava）；每个参数都是 ParamsUtil.build 按同一路径签名后的参数
 */
public interface ApiService {

    /**
     * GetIntentUrlEntity carries the redirect address, ticket and visit way, and each of them may
     * be null.
     */
    @POST("/ump/officeHall/getApplicationUrl")
    Observable<SuccessEntity<GetIntentUrlEntity>> getApplicationUrl(@Body Map<String, Object> params);

    @POST("/ump/user/front/listBanner")
    Observable<SuccessEntity<ConfigEntity>> listBanner(@Body Map<String, Object> params);

    /**
     * The declared type is CalendarDailyEntity, not a SuccessEntity wrapper, so DefaultObserver
     * runs onSuccess unless that class itself extends SuccessEntity.
     */
    @POST("/generalservice/calendarTeachYear/listTeachYearActionDaily")
    Observable<CalendarDailyEntity> getCalendarDaily(@Body Map<String, Object> params);

    /**
     * HomeCardListEntity itself extends SuccessEntity, so a false success flag still reaches
     * onFail.
     */
    @POST("/ump/appHomeCardLayout/home")
    Observable<HomeCardListEntity> getHomeCardLayoutList(@Body Map<String, Object> params);

    //通用数据查询，mybatisSqlId 指定查询
    @POST("/ump/data/listdata")
    Observable<SuccessEntity<ECardEntity>> listdata(@Body Map<String, Object> params);

    @POST("/normalservice/course/selectTodayCourse")
    Observable<SuccessEntity<TodayCourseEntity>> selectTodayCourse(@Body Map<String, Object> params);

    /**
     * The envelope holds a page: the rows are in content.list and the filtered count is in
     * content.total.
     */
    @POST("/ump/message/listMessageToAffairs")
    Observable<SuccessEntity<BaseListResultEntity<Affairs>>> listMessageToAffairs(@Body Map<String, Object> params);

    @POST("/ump/message/clickMessageToDeal")
    Observable<SuccessEntity<ClickMessageToReadEntity>> clickMessageToDeal(@Body Map<String, Object> params);

    /**
     * MessageToRead extends BaseListResultEntity, so the rows are in content.list and the count is
     * in content.total.
     */
    @POST("/ump/message/listMessageToRead")
    Observable<SuccessEntity<MessageToRead>> listMessageToRead(@Body Map<String, Object> params);

    @POST("/ump/officeHallPageHome/mobileApplicationCollects")
    Observable<SuccessEntity<ApplicationListEntity>> mobileApplicationCollects(@Body Map<String, Object> params);

    @POST("/ump/officeHallPageHome/mobileApplicationItemize")
    Observable<SuccessEntity<ApplicationListEntity>> mobileApplicationItemize(@Body Map<String, Object> params);

    /**
     * ContentListEntity extends SuccessEntity, so its content is the list of columns.
     */
    @POST("/ump/news/contentList")
    Observable<ContentListEntity> contentList(@Body Map<String, Object> params);

    /**
     * content is a bare list of strings.
     */
    @POST("/ump/news/viewMore")
    Observable<SuccessEntity<List<String>>> viewMore(@Body Map<String, Object> params);

    @POST("/ump/news/list")
    Observable<SuccessEntity<ContenetNewsListEntity>> contentNewsList(@Body Map<String, Object> params);

    @POST("/ump/serveCenter/mobileSearch")
    Observable<SuccessEntity<SearchEntity>> search(@Body Map<String, Object> params);

    @POST("/ump/user/front/getUserInfo")
    Observable<SuccessEntity<UserInfoEntity>> getUserInfo(@Body Map<String, Object> params);

    @POST("/ump/user/front/listBindAccount")
    Observable<SuccessEntity<BindingAccountEntity>> listBindAccount(@Body Map<String, Object> params);

    /**
     * With Object content, Gson parses whatever arrives into maps, lists, strings, numbers or
     * null, so callers can rely only on success and message.
     */
    @POST("/ump/user/front/unbindAccount")
    Observable<SuccessEntity<Object>> unbindAccount(@Body Map<String, Object> params);

    @POST("/ump/user/front/bindAccount")
    Observable<SuccessEntity<Object>> bindAccount(@Body Map<String, Object> params);

    @POST("/ump/user/front/logout")
    Observable<SuccessEntity<Object>> logout(@Body Map<String, Object> params);

    @POST("/uap/scan")
    Observable<SuccessEntity<Object>> scanLogin(@Body Map<String, Object> params);
}
