/*
 * Backs the home work screen: each load method builds request parameters with ParamsUtil, calls
 * one IdeaApi endpoint, and on success refills one public list or observable field in place before
 * asking a view to redraw. Most loads redraw through the shared multiDelegateAdapter; banners
 * redraw through the banner view, and the card layout is announced by an RxBus string event
 * instead. The lists are long-lived and refilled with clear-then-addAll, so adapters holding them
 * keep working without new references. All requests except loadECard and clickMessage are bound to
 * the lifecycle provider. Collected applications take a two-step path: syncCollects first renders
 * local LitePal rows, then replaces those rows with the server list and renders again.
 */
package com.syneren.model_home.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syneren.librarybase.adapter.item.ActionItem;
import com.syneren.librarybase.net.BaseListResultEntity;
import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.ConfigEntity;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.net.entity.home.ApplicationListEntity;
import com.syneren.librarybase.net.entity.home.ContenetNewsListEntity;
import com.syneren.librarybase.net.entity.home.ContentListEntity;
import com.syneren.librarybase.net.entity.home.HomeCardListEntity;
import com.syneren.librarybase.net.entity.home.MessageToRead;
import com.syneren.librarybase.net.entity.home.TodayCourseEntity;
import com.syneren.librarybase.net.entity.message.Affairs;
import com.syneren.librarybase.net.entity.message.ClickMessageToReadEntity;
import com.syneren.librarybase.net.entity.micro_application.ECardEntity;
import com.syneren.librarybase.net.entity.micro_application.calendar.CalendarDailyEntity;
import com.syneren.librarybase.net.kotlin.BaseViewModelKotlin;
import com.syneren.librarybase.sqlite.litepal.dao.ApplicationListLitePal;
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao;
import com.syneren.librarybase.sqlite.litepal.home.CollectApplicationListLitePal;
import com.syneren.librarybase.util.BeanCopyUtils;
import com.syneren.librarybase.util.ParamsUtil;
import com.syneren.librarybase.util.RouterUtils;
import com.syneren.librarybase.util.RxUtils;
import com.syneren.model_home.R;
import com.syneren.model_home.data.bean.TabBean;
import com.syneren.model_home.tab.HomeTab;
import com.syneren.model_home.ui.adapter.AffairAdapter;
import com.syneren.model_home.ui.adapter.CollectAdapter;
import com.syneren.model_home.ui.adapter.ControlAdapter;
import com.syneren.model_home.ui.adapter.CurriculumAdapter;
import com.syneren.model_home.ui.adapter.HomeCalendarAdapter;
import com.syneren.model_home.ui.adapter.HomeInformationAdapter;
import com.syneren.model_home.ui.adapter.HomeRecommendAdapter;
import com.syneren.model_home.ui.adapter.InformationAdapter;
import com.syneren.model_home.ui.adapter.WorkMultiDelegateAdapter;
import com.syneren.model_home.ui.util.DEAL_STATUS;
import com.syneren.model_home.ui.viewpagercards.CardItem;
import com.syneren.model_home.ui.viewpagercards.CardPagerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.util.LogUtil;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class WorkViewModel extends BaseViewModelKotlin {

    /**
     * Several loads pass this field's current value to their observer when they subscribe, so it
     * should be set before those loads start; setting it later does not reach a request already
     * sent.
     */
    public ObservableField<SmartRefreshLayout> refreshLayout = new ObservableField<>();

    /**
     * Starts at WAIT_TO_DEAL; loadAffairs sends its own literal status and does not read this
     * field.
     */
    public ObservableField<DEAL_STATUS> dealStatus = new ObservableField<>(DEAL_STATUS.WAIT_TO_DEAL);

    // Banner
    public ObservableList<ConfigEntity.ListBean> banners = new ObservableArrayList<>();

    /**
     * loadBanners calls notifyDataSetChanged on the held view after a non-empty result, so the
     * view has to be set before that response arrives.
     */
    public ObservableField<ConvenientBanner> convenientBanner = new ObservableField<>();

    public CardPagerAdapter cardPagerAdapter;

    // 消息
    public ObservableField<Integer> unreadCount = new ObservableField<Integer>(0);

    public ObservableField<String> remindTitle = new ObservableField("提醒通知");

    public List<TabBean> tabs = new ArrayList<>();


    /**
     * Wrapped in a synchronized list, but loadMessages rebuilds it with a clear followed by one
     * add per message, so a reader between those steps can see it partly filled.
     */
    public List<CardItem> cardPages = Collections.synchronizedList(new ArrayList<>());

    public AffairAdapter affairAdapter;

    public InformationAdapter informationAdapter;

    public HomeInformationAdapter homeInformationAdapter;

    // 扫一扫
    public final List<ActionItem> scanItems;

    public ObservableField<Boolean> scanVisible = new ObservableField(true);

    // 我的收藏
    public List<LitePalSupport> collectList = new ArrayList<>();

    public ObservableField<String> collectTitle = new ObservableField<>("我的收藏");

    /**
     * Shared redraw target: showDefaultBanners and most success callbacks call
     * notifyDataSetChanged on it, so it must be assigned before any of them run.
     */
    public WorkMultiDelegateAdapter multiDelegateAdapter;

    public HashMap<Integer, List<HomeCardListEntity.ContentBean.ListBeanX.ListBean>> cardListMap = new HashMap<>();

    public HashMap<Integer, ControlAdapter> controlAdapterMap = new HashMap<>();

    // 今日课表
    public List<TodayCourseEntity.ListBean> courseList = new ArrayList<>();

    public CurriculumAdapter curriculumAdapter;

    public ObservableField<String> courseTitle = new ObservableField("今日课表");

    public ObservableField<String> ecardTitle = new ObservableField("");

    public ObservableField<String> ecardHint = new ObservableField("");

    public ObservableField<String> ecardStatus = new ObservableField("");

    public ObservableField<ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean> ecardIdent = new ObservableField<>();

    // 日程表
    public List<CalendarDailyEntity.ContentBean.ListBean> calendarList = new ArrayList<>();

    public ObservableField<String> scheduleTitle = new ObservableField<>("今日日程");

    public ObservableField<String> scheduleHint = new ObservableField("");

    public ObservableField<String> calendarTitle = new ObservableField("");

    public ObservableField<String> scheduleDate = new ObservableField<>("");

    public ObservableField<String> calendarWeek = new ObservableField<>("");

    public ObservableField<ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean> serviceIdent = new ObservableField<>();

    public HomeCalendarAdapter homeCalendarAdapter;

    public List<Affairs> affairs = new ArrayList<>();

    public ObservableField<String> affairTitle = new ObservableField<>("我的事务");

    public ObservableField<Integer> affairCount = new ObservableField<>(0);

    public ObservableField<String> cardTitle = new ObservableField<>("一卡通");

    public ObservableField<String> ecardName = new ObservableField<>("");

    public ObservableField<String> ecardNo = new ObservableField<>("");

    public ObservableField<String> ecardNote = new ObservableField<>("");

    public ObservableField<ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean> applicationIdent = new ObservableField<>();

    // 一卡通信息
    public ObservableField<String> ecardBalance = new ObservableField<>("0");

    public ObservableField<String> ecardShopName = new ObservableField<>("");

    public ObservableField<String> ecardDateTime = new ObservableField<>("");

    public ObservableField<String> ecardMoney = new ObservableField<>("");

    //推荐/热门/最新
    public ObservableField<String> recommendTab = new ObservableField<>("推荐");

    public ObservableField<String> recommendTitle = new ObservableField<>("推荐");

    public ObservableField<String> hotTitle = new ObservableField<>("热门");

    public ObservableField<String> latestTitle = new ObservableField<>("最新");

    //推荐
    public List<ApplicationListEntity.ListBeanX.ListBean> recommendItems = new ArrayList<>();

    //热门
    public List<ApplicationListEntity.ListBeanX.ListBean> hotItems = new ArrayList<>();

    //最新
    public List<ApplicationListEntity.ListBeanX.ListBean> latestItems = new ArrayList<>();

    public HomeRecommendAdapter recommendAdapter;

    /**
     * Starts on RECOMMEND; the same HomeTab codes decide which of the three item lists
     * loadItemizeApps fills.
     */
    public ObservableField<HomeTab> homeTab = new ObservableField<>(HomeTab.RECOMMEND);

    //收藏应用
    public CollectAdapter collectAdapter;

    public List<HomeCardListEntity.ContentBean.ListBeanX.Childs> childs = new ArrayList<>();

    //首页新闻栏tab
    public List<ContentListEntity.ContentBean> contentList = new ArrayList<>();

    public List<String> newsTags = new ArrayList<>();

    public List<ContenetNewsListEntity.ListBean> newsList = new ArrayList<>();

    /**
     * Read by loadContentNews as the cardContent parameter of every news request; loadContentList
     * takes its own parameter of the same name and does not set this field.
     */
    public ObservableField<String> cardContent = new ObservableField<>();

    // 首页控件列表
    public List<HomeCardListEntity.ContentBean.ListBeanX> cards = new ArrayList<>();


    /**
     * scanItems is final and gets its only entry, the scan action, here.
     */
    public WorkViewModel(@NonNull Application application) {
        super(application);

        // 初始化 扫一扫
        scanItems = new ArrayList<>();
        scanItems.add(new ActionItem("扫一扫", R.mipmap.home_apply_ewm));
    }

    //显示默认的banner
    private void showDefaultBanners() {
        // Replaces banners with three placeholders that hold only a local image resource and nulls
        // elsewhere, so they carry no redirect action; then redraws through multiDelegateAdapter.
        banners.clear();

        for (int i = 0; i < 3; ++i) {
            ConfigEntity.ListBean bean = new ConfigEntity.ListBean(null, null, null, null, R.mipmap.xxhome1, null,null);
            banners.add(bean);
        }
        multiDelegateAdapter.notifyDataSetChanged();
    }

    // 轮播图
    public void loadBanners() {
        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        IdeaApi.getApiService().listBanner(ParamsUtil.getInstance().build(map, "/ump/user/front/listBanner"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<ConfigEntity>>(refreshLayout.get()) {
                    @Override
                    public void onError(Throwable e) {
                        showDefaultBanners();
                    }

                    @Override
                    public void onFail(SuccessEntity<ConfigEntity> entity) {
                        showDefaultBanners();
                    }

                    @Override
                    public void onSuccess(SuccessEntity<ConfigEntity> entity) {

                        // Every returned banner is recorded in ApplicationListLitePal under its
                        // redirect action, with its service type and visit ident, before the empty
                        // check below.
                        for (ConfigEntity.ListBean bean : entity.getContent().getList()) {
                            ApplicationListLitePal.getInstance().saveApplication(bean.getRedirectAction(), bean.getServiceType(),bean.getMobileVisitIdent());
                        }

                        // An empty list falls back to the same three placeholders that onError and
                        // onFail show.
                        if (entity.getContent().getList().size() == 0) {
                            showDefaultBanners();
                        } else {

                            banners.clear();
                            //添加数据
                            banners.addAll(entity.getContent().getList());
                            // Real banners redraw through the banner view, while the placeholder
                            // path redraws through multiDelegateAdapter.
                            convenientBanner.get().notifyDataSetChanged();
                        }
                    }
                });
    }


    @SuppressLint("SimpleDateFormat")
    public void loadCalendarDaily() {
        // Today's date as yyyy-MM-dd, formatted in the device's default time zone, sent as the
        // date filter.
        String todayDate = TimeUtils.date2String(TimeUtils.millis2Date(System.currentTimeMillis()), new SimpleDateFormat("yyyy-MM-dd"));

        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        map.put("pageNum", "1");
        // One page of up to 100 entries is requested; entries past that are not fetched.
        map.put("pageSize", "100");
        map.put("date", todayDate);
        // The staff code and user type of the stored user identify whose calendar is requested.
        map.put("userCode", UserInfoDao.getInstance().getUserInfo().getStaffCode());
        map.put("userCareer", UserInfoDao.getInstance().getUserInfo().getUserType());

        IdeaApi.getApiService().getCalendarDaily(ParamsUtil.getInstance().build(map, "/generalservice/calendarTeachYear/listTeachYearActionDaily"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<CalendarDailyEntity>(refreshLayout.get()) {

                    @Override
                    public void onSuccess(CalendarDailyEntity entity) {

                        calendarList.clear();

                        calendarList.addAll(entity.getContent().getList());

                        // A week value of 5 gives the label 第5周; a missing or empty week shows
                        // 第0周.
                        if (ObjectUtils.isNotEmpty(entity.getContent().getWeek())) {
                            calendarWeek.set("第" + entity.getContent().getWeek() + "周");
                        } else {
                            calendarWeek.set("第0周");
                        }

                        multiDelegateAdapter.notifyDataSetChanged();
                    }
                });
    }

    // 获取控件列表
    public void loadHomeCards() {
        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        IdeaApi.getApiService().getHomeCardLayoutList(ParamsUtil.getInstance().build(map, "/ump/appHomeCardLayout/home"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<HomeCardListEntity>(refreshLayout.get()) {
                    @Override
                    public void onSuccess(HomeCardListEntity entity) {

                        // cards is replaced and the screen is told through the RxBus string event
                        // rather than an adapter call, so subscribers must match that exact
                        // string.
                        cards.clear();

                        cards.addAll(entity.getContent().getList());

                        RxBus.getDefault().post("首页控件列表");
                    }
                });
    }

    /**
     * Restores the card layout from the JSON stored under the key cardList and posts the same
     * event as loadHomeCards. cards is cleared before parsing, so when the stored value is absent
     * or cannot be parsed, the exception is only logged, cards stays empty and no event is posted.
     */
    public void loadCardsFromCache() {
        try {
            Gson gson = new Gson();

            cards.clear();

            HomeCardListEntity cardList = gson.fromJson(SPUtils.getInstance().getString("cardList"), HomeCardListEntity.class);
            cards.addAll(cardList.getContent().getList());
            RxBus.getDefault().post("首页控件列表");

        } catch (Exception exp) {
            LogUtil.d(exp.getMessage());
        }
    }

    //查询一卡通
    public void loadECard() {
        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        // Asks for a single consumption record with page size 1, so the loop below normally runs
        // once; if more rows come back, the last one's values remain.
        map.put("pageSize", 1);
        map.put("pageNum", 1);
        map.put("mybatisSqlId", "listConsumeDetail");
        // params is a JSON object string holding the staff code under XGH, built with
        // String.format.
        map.put("params", String.format("{\"XGH\":\"%s\"}", UserInfoDao.getInstance().getUserInfo().getStaffCode()));

        // Unlike the other loads, only subscribeOn(Schedulers.io()) is applied here, with no
        // lifecycle binding and no schedulersTransformer.
        IdeaApi.getApiService().listdata(ParamsUtil.getInstance().build(map, "/ump/data/listdata"))
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<SuccessEntity<ECardEntity>>() {
                    @Override
                    public void onSuccess(SuccessEntity<ECardEntity> entity) {

                        for (ECardEntity.ListBean bean : entity.getContent().getList()) {
                            ecardShopName.set(bean.getSHOP_NAME());
                            ecardBalance.set(String.valueOf(bean.getCARDBALANCE()));
                            // Income is written first and expense second, so a record with both
                            // amounts nonzero shows the expense; when both are "0", ecardMoney
                            // keeps its previous value.
                            if (!"0".equals(bean.getINMONEY())) {
                                //收入
                                ecardMoney.set(bean.getINMONEY());
                            }

                            if (!"0".equals(bean.getOUTMONEY())) {
                                //消费
                                ecardMoney.set(bean.getOUTMONEY());
                            }

                            ecardDateTime.set(bean.getJNDATETIME());
                        }
                    }
                });
    }

    public void loadTodayCourse() {
        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        IdeaApi.getApiService().selectTodayCourse(ParamsUtil.getInstance().build(map, "/normalservice/course/selectTodayCourse"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<TodayCourseEntity>>() {
                    @Override
                    public void onSuccess(SuccessEntity<TodayCourseEntity> entity) {
                        courseList.clear();
                        courseList.addAll(entity.getContent().getList());
                        multiDelegateAdapter.notifyDataSetChanged();
                    }
                });
    }

    // 查询待办的列表
    public void loadAffairs() {
        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        map.put("pageNum", "1");
        // Only the first three pending affairs are listed, while affairCount takes the server
        // total: a total of 8 shows three rows and a count of 8.
        map.put("pageSize", "3");
        map.put("dealStatus", "WAIT_TO_DEAL");

        IdeaApi.getApiService().listMessageToAffairs(ParamsUtil.getInstance().build(map, "/ump/message/listMessageToAffairs"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<BaseListResultEntity<Affairs>>>(refreshLayout.get()) {
                    @Override
                    public void onSuccess(SuccessEntity<BaseListResultEntity<Affairs>> entity) {
                        affairs.clear();
                        affairs.addAll(entity.getContent().getList());
                        affairCount.set(entity.getContent().getTotal());
                        multiDelegateAdapter.notifyDataSetChanged();
                    }
                });
    }


    public void clickMessage(String messageCode) {
        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        map.put("messageCode", messageCode);
        // Reports the click for this message code, and on success routes to the app URL that the
        // server returns.
        IdeaApi.getApiService().clickMessageToDeal(ParamsUtil.getInstance().build(map, "/ump/message/clickMessageToDeal"))
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<SuccessEntity<ClickMessageToReadEntity>>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSuccess(SuccessEntity<ClickMessageToReadEntity> entity) {
                        RouterUtils.getInstance().navigate(entity.getContent().getAppUrl());
                    }
                });

    }

    public void loadMessages() {
        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        map.put("pageNum", "1");
        // Requests the first ten unread messages; unreadCount below takes the server total, not
        // the number of cards built.
        map.put("pageSize", "10");
        map.put("hasRead", "NO");

        IdeaApi.getApiService().listMessageToRead(ParamsUtil.getInstance().build(map, "/ump/message/listMessageToRead"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<MessageToRead>>(refreshLayout.get()) {
                    @Override
                    public void onSuccess(SuccessEntity<MessageToRead> entity) {
                        cardPages.clear();
                        for (MessageToRead.ListBean bean : entity.getContent().getList()) {
                            // Each unread message becomes one CardItem in server order, keeping
                            // its message code and app URL; the icon path is cast to String.
                            CardItem cardPage = new CardItem(bean.getApplicationName(), bean.getTitle(), bean.getCreateTime(), (String) bean.getApplicationIconPath(), bean.getContent(), bean.getAppUrl(), 1, bean.getMessageCode()
                            );
                            cardPages.add(cardPage);
                        }
                        unreadCount.set(entity.getContent().getTotal());
                        multiDelegateAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Rebuilds collectList from local LitePal rows sorted by their time value ascending, then
     * appends a sentinel whose applicationCode is add as the last entry, so the list is never
     * empty: three saved rows give four entries.
     */
    private void loadCollects() {
        collectList.clear();
        List<CollectApplicationListLitePal> list = LitePal.order("time asc").find(CollectApplicationListLitePal.class);
        collectList.addAll(list);

        CollectApplicationListLitePal applicationListLitePal = new CollectApplicationListLitePal();
        applicationListLitePal.setApplicationCode("add");
        collectList.add(applicationListLitePal);

        multiDelegateAdapter.notifyDataSetChanged();
    }

    /**
     * 同步
     */
    synchronized public void syncCollects() {
        //收藏列表首先渲染本地记录
        loadCollects();
        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        // The synchronized lock covers only the local render and sending the request; the success
        // callback runs later, after the method has returned and released the lock.
        IdeaApi.getApiService().mobileApplicationCollects(ParamsUtil.getInstance().build(map, "/ump/officeHallPageHome/mobileApplicationCollects"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<ApplicationListEntity>>() {
                    @Override
                    public void onSuccess(SuccessEntity<ApplicationListEntity> entity) {

                        // All local collect rows are deleted before the new list is saved, so apps
                        // no longer in the server's list disappear locally.
                        LitePal.deleteAll(CollectApplicationListLitePal.class);
                        // Saving runs on the io scheduler and the reload on the Android main
                        // thread, so the LitePal writes stay off the thread that redraws the
                        // adapter.
                        Observable.just(entity)
                                .subscribeOn(Schedulers.io()).map(entity1 -> {

                            saveCollects(entity1);

                            // The returned string only triggers the next step; reloadCollects
                            // ignores it.
                            return "刷新数据";

                        }).observeOn(AndroidSchedulers.mainThread())     //执行在Android主线程，以方便操作view
                                .subscribe(s -> reloadCollects(s));

                    }
                });
    }

    /**
     * Target of the main-thread step in syncCollects; it re-reads LitePal through loadCollects and
     * ignores its argument.
     */
    private void reloadCollects(String s) throws Exception {
        loadCollects();
    }

    /**
     * Upserts each app of every group by applicationCode, taking itemizeName from its group. When
     * reached from syncCollects the table has just been emptied, so the update branch runs only
     * for a code that appears twice in the same response, and the later copy's values win.
     */
    synchronized public void saveCollects(SuccessEntity<ApplicationListEntity> entity) {
        for (int i = 0; i < entity.getContent().getList().size(); i++) {
            for (ApplicationListEntity.ListBeanX.ListBean bean : entity.getContent().getList().get(i).getList()) {
                List<CollectApplicationListLitePal> savedRows = LitePal.where("applicationCode=?", bean.getApplicationCode()).find(CollectApplicationListLitePal.class);
                if (savedRows.size() > 0) {
                    //更新数据
                    ContentValues values = new ContentValues();
                    values.put("itemizeName", entity.getContent().getList().get(i).getItemizeName());
                    values.put("applicationCode", bean.getApplicationCode());
                    values.put("applicationName", bean.getApplicationName());
                    values.put("iconPath", bean.getIconPath());
                    values.put("recommendType", bean.getRecommendType());
                    values.put("visitWay", bean.getVisitWay());
                    values.put("serviceType", bean.getServiceType());
                    values.put("onlineAndOfflineTypes", bean.getOnlineAndOfflineTypes());
                    // time is stored as a millis string and loadCollects sorts by it, so rows
                    // saved later sort later.
                    values.put("time", System.currentTimeMillis() + "");

                    LitePal.updateAll(CollectApplicationListLitePal.class, values, "applicationCode = ?", bean.getApplicationCode());
                } else {
                    CollectApplicationListLitePal applicationListLitePal = new CollectApplicationListLitePal();
                    applicationListLitePal.setApplicationCode(bean.getApplicationCode());
                    applicationListLitePal.setApplicationName(bean.getApplicationName());
                    applicationListLitePal.setIconPath(bean.getIconPath());
                    applicationListLitePal.setRecommendType(bean.getRecommendType());
                    applicationListLitePal.setTime(System.currentTimeMillis() + "");

                    applicationListLitePal.setServiceType(bean.getServiceType());
                    applicationListLitePal.setVisitWay(bean.getVisitWay());

                    applicationListLitePal.setItemizeName(entity.getContent().getList().get(i).getItemizeName());
                    applicationListLitePal.setOnlineAndOfflineTypes(bean.getOnlineAndOfflineTypes());
                    applicationListLitePal.save();
                }

                // Both branches also record the app's service type and visit ident in
                // ApplicationListLitePal.
                ApplicationListLitePal.getInstance().saveApplication(bean.getApplicationCode(), bean.getServiceType(),bean.getMobileVisitIdent());
            }
        }
    }

    public void loadItemizeApps() {
        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        IdeaApi.getApiService().mobileApplicationItemize(ParamsUtil.getInstance().build(map, "/ump/officeHallPageHome/mobileApplicationItemize"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new DefaultObserver<SuccessEntity<ApplicationListEntity>>() {
            @Override
            public void onSuccess(SuccessEntity<ApplicationListEntity> entity) {
                // All three lists are cleared first, so a type missing from the response leaves
                // its tab empty while its title keeps the previous value.
                hotItems.clear();
                recommendItems.clear();
                latestItems.clear();
                for (ApplicationListEntity.ListBeanX bean : entity.getContent().getList()) {
                    // Groups are matched by recommendType against the HomeTab codes, and other
                    // types are skipped; two groups of the same type add up (each capped at 12),
                    // and the later group's name becomes the title.
                    if (HomeTab.RECOMMEND.getCode().equals(bean.getRecommendType())) {
                        recommendItems.addAll(limitTo12(bean));
                        recommendTitle.set(bean.getItemizeName());
                    }

                    if (HomeTab.HOT.getCode().equals(bean.getRecommendType())) {
                        hotItems.addAll(limitTo12(bean));
                        hotTitle.set(bean.getItemizeName());
                    }

                    if (HomeTab.LATEST.getCode().equals(bean.getRecommendType())) {
                        latestItems.addAll(limitTo12(bean));
                        latestTitle.set(bean.getItemizeName());
                    }

                }
                multiDelegateAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies at most the first 12 apps of a group into a new list: 15 apps yield items 0 to 11,
     * and 5 apps yield all 5.
     */
    private List<ApplicationListEntity.ListBeanX.ListBean> limitTo12(ApplicationListEntity.ListBeanX bean) {
        List<ApplicationListEntity.ListBeanX.ListBean> limitList = new ArrayList<>();
        if (bean.getList().size() <= 12) {
            limitList.addAll(bean.getList());
        } else {
            for (int j = 0; j < 12; j++) {
                limitList.add(bean.getList().get(j));
            }
        }

        return limitList;
    }

    //获取内容列表
    public void loadContentList(String cardContent) {
        // Sends two requests with the same parameter map, one for the column tabs and one for the
        // view-more tags; their callbacks run independently and may finish in either order.
        Map<String, Object> map = ParamsUtil.getInstance().createParams();
        map.put("cardContent", cardContent);

        //加载内容列表 TAB
        IdeaApi.getApiService().contentList(ParamsUtil.getInstance().build(map, "/ump/news/contentList"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<ContentListEntity>() {
                    @Override
                    public void onSuccess(ContentListEntity entity) {
                        contentList.clear();
                        for (int i = 0; i < entity.getContent().size(); ++i) {

                            // Each column is copied into a fresh bean; if copying throws, the
                            // trace is printed and the bean is still added with whatever fields
                            // were set.
                            ContentListEntity.ContentBean item = new ContentListEntity.ContentBean();
                            try {
                                BeanCopyUtils.INSTANCE.copyProperties(entity.getContent().get(i), item);
                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }
                            // Only the first column is marked selected, which matches the column
                            // whose news is loaded below.
                            if (i == 0) {
                                item.setSelect(true);
                            }
                            contentList.add(item);
                        }


                        // 新闻列表（没有栏目时没有新闻可取）
                        if (!contentList.isEmpty()) {
                            // The first column's code is read from the response entity, not from
                            // the copied bean.
                            loadContentNews(entity.getContent().get(0).getCodeX());
                        }
                    }

                });

        IdeaApi.getApiService().viewMore(ParamsUtil.getInstance().build(map, "/ump/news/viewMore"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<List<String>>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure clears the tags, so tags from an earlier load are not left
                        // showing.
                        newsTags.clear();
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        newsTags.clear();
                    }

                    @Override
                    public void onSuccess(SuccessEntity<List<String>> entity) {
                        newsTags.clear();
                        newsTags.addAll(entity.getContent());
                    }

                });
    }

    //只显示最后点选的栏目的新闻：新的加载取消还在进行的那次，先发出的结果不会盖过它
    private Disposable newsLoading;

    public void loadContentNews(String contentCode) {
        if (newsLoading != null) {
            newsLoading.dispose();
        }
        Map<String, Object> map1 = ParamsUtil.getInstance().createParams();
        // Five news items per request; cardContent comes from the field, not from the parameter of
        // loadContentList.
        map1.put("pageNum", 1);
        map1.put("pageSize", "5");
        map1.put("cardContent", cardContent.get());
        map1.put("contentCode", contentCode);
        IdeaApi.getApiService().contentNewsList(ParamsUtil.getInstance().build(map1, "/ump/news/list"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<ContenetNewsListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the disposable as soon as the request subscribes lets the next
                        // call cancel this one even before it responds.
                        newsLoading = d;
                    }

                    @Override
                    public void onSuccess(SuccessEntity<ContenetNewsListEntity> entity) {

                        // newsList is replaced, not appended, so switching columns shows only the
                        // latest column's items.
                        newsList.clear();
                        newsList.addAll(entity.getContent().getList());
                        multiDelegateAdapter.notifyDataSetChanged();
                    }
                });
    }

}
