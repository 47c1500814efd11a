/*
 * Builds the home page when the fragment first loads. initData creates every card adapter over the
 * view model's lists and registers listeners. lazyLoad then loads the cached card list and asks
 * for a fresh one. When the bus carries the string 首页控件列表, loadCards saves the current list as the
 * next cache and starts one load per card type. Pull-to-refresh repeats the request, watched
 * single values redraw the cards, and a repeated home tab scrolls to the top.
 */
package com.syneren.model_home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.syneren.librarybase.adapter.bean.ScanBean;
import com.syneren.librarybase.adapter.item.ActionItem;
import com.syneren.librarybase.enums2.MainTab2;
import com.syneren.librarybase.net.entity.ConfigEntity;
import com.syneren.librarybase.net.entity.home.HomeCardListEntity;
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao;
import com.syneren.librarybase.util.RedirectHandler;
import com.syneren.model_home.BR;
import com.syneren.model_home.R;
import com.syneren.model_home.databinding.FragmentWorkBinding;
import com.syneren.model_home.ui.adapter.AffairAdapter;
import com.syneren.model_home.ui.adapter.CollectAdapter;
import com.syneren.model_home.ui.adapter.CurriculumAdapter;
import com.syneren.model_home.ui.adapter.HomeCalendarAdapter;
import com.syneren.model_home.ui.adapter.HomeInformationAdapter;
import com.syneren.model_home.ui.adapter.WorkMultiDelegateAdapter;
import com.syneren.model_home.ui.viewmodel.WorkViewModel;
import com.syneren.model_home.ui.viewpagercards.CardPagerAdapter;

import io.reactivex.disposables.Disposable;
import me.andy.mvvmhabit.base.BaseLazyFragment;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.bus.RxSubscriptions;
import me.andy.mvvmhabit.image.ImageLoader;

/**
 * 首页-首页：扫一扫入口、轮播图和首页控件（由后台的控件列表决定，各控件的内容由 WorkViewModel 加载）；
 * 下拉刷新重新取控件列表；再点首页时回到顶部
 */
public class WorkFragment extends BaseLazyFragment<FragmentWorkBinding, WorkViewModel> {
    /**
     * Kept so onDestroy can remove exactly these two subscriptions from RxSubscriptions.
     */
    private Disposable cardsDisposable;
    private Disposable eventDisposable;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_work;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The refresh layout and banner are handed to the view model so its code can reach them.
        viewModel.refreshLayout.set(binding.workRefresh);
        viewModel.convenientBanner.set(binding.workBanner);
        ConvenientBanner<ConfigEntity.ListBean> banner = binding.workBanner;
        // Each item of viewModel.banners is turned into a page by createBannerPage.
        banner.setPages(this::createBannerPage, viewModel.banners);
        // Every inner adapter must exist before the row adapter is attached, because binding a row
        // reads them from the view model. Each wraps the view model's own list, so a load only
        // needs to fill that list and redraw.
        viewModel.cardPagerAdapter = new CardPagerAdapter(viewModel);
        viewModel.affairAdapter = new AffairAdapter(R.layout.item_affair, viewModel.affairs);
        viewModel.homeCalendarAdapter = new HomeCalendarAdapter(viewModel.calendarList);
        viewModel.curriculumAdapter = new CurriculumAdapter(viewModel.courseList);
        viewModel.collectAdapter = new CollectAdapter(viewModel.collectList);
        viewModel.homeInformationAdapter = new HomeInformationAdapter(viewModel.newsList, getContext());
        viewModel.multiDelegateAdapter = new WorkMultiDelegateAdapter(viewModel);
        binding.workCards.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.workCards.setNestedScrollingEnabled(false);
        binding.workCards.setAdapter(viewModel.multiDelegateAdapter);

        // Takes the first entry, so scanItems must not be empty when the page starts.
        ActionItem scan = viewModel.scanItems.get(0);
        binding.workScan.setText(scan.getTitle());
        binding.workScan.setCompoundDrawablesWithIntrinsicBounds(scan.getIcon(), 0, 0, 0);
        // Boolean.TRUE.equals treats a null value as hidden.
        binding.workScan.setVisibility(Boolean.TRUE.equals(viewModel.scanVisible.get()) ? View.VISIBLE : View.GONE);
        // Posts a ScanBean with the entry's title on the bus; the page itself does not start the
        // scan.
        binding.workScan.setOnClickListener(v -> RxBus.getDefault().post(new ScanBean(scan.getTitle())));

        //控件中显示的单个值变化时（可在任一线程）在界面线程重绘控件
        Observable.OnPropertyChangedCallback redraw = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every change posts a full redraw, so several values changing together cause
                // several redraws.
                binding.workCards.post(() -> viewModel.multiDelegateAdapter.notifyDataSetChanged());
            }
        };
        // Only these seven fields are watched; lists, titles and tab choices changed elsewhere
        // need their own notify.
        for (ObservableField<?> field : new ObservableField<?>[]{viewModel.ecardBalance, viewModel.ecardShopName,
                viewModel.ecardMoney, viewModel.ecardDateTime, viewModel.calendarWeek, viewModel.unreadCount, viewModel.affairCount}) {
            field.addOnPropertyChangedCallback(redraw);
        }

        // Any String on the bus equal to 首页控件列表 runs loadCards; other strings are ignored.
        cardsDisposable = RxBus.getDefault().toObservable(String.class)
                .filter("首页控件列表"::equals).subscribe(s -> loadCards());
        RxSubscriptions.add(cardsDisposable);
        //首页点击回到顶部
        eventDisposable = RxBus.getDefault().toObservable(MainTab2.class)
                .filter(MainTab2.WORK::equals).subscribe(mainTab -> binding.workScroll.scrollTo(0, 0));
        RxSubscriptions.add(eventDisposable);
        // Pulling down calls the same loadHomeCards as the first load.
        binding.workRefresh.setOnRefreshListener(refreshLayout -> viewModel.loadHomeCards());
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The cached card list is loaded before the network request is made.
        viewModel.loadCardsFromCache();
        viewModel.loadHomeCards();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both subscriptions stops a destroyed fragment from reacting to later bus
        // events.
        RxSubscriptions.remove(cardsDisposable);
        RxSubscriptions.remove(eventDisposable);
    }

    /**
     * 控件列表到了：存为下次启动时先显示的列表，再加载每个控件的内容。日程与一卡通是登录用户的，
     * 没有登录用户时不加载。
     */
    private void loadCards() {
        // Wraps viewModel.cards in the same content-and-list shape as HomeCardListEntity, so the
        // saved JSON can be read back as that type.
        HomeCardListEntity cache = new HomeCardListEntity();
        cache.setContent(new HomeCardListEntity.ContentBean());
        cache.getContent().setList(viewModel.cards);
        SPUtils.getInstance().put("cardList", new Gson().toJson(cache));
        // Rows redraw with the new card list before their contents load, and again as watched
        // values arrive.
        viewModel.multiDelegateAdapter.notifyDataSetChanged();
        boolean signedIn = UserInfoDao.getInstance().getUserInfo() != null;
        // A type repeated in the list starts its load once per occurrence. An unknown or null type
        // (String.valueOf gives "null") loads nothing.
        for (HomeCardListEntity.ContentBean.ListBeanX card : viewModel.cards) {
            switch (String.valueOf(card.getCardType())) {
                case "BANNER":
                    viewModel.loadBanners();
                    break;
                case "MESSAGE":
                    viewModel.loadMessages();
                    break;
                case "AFFAIR":
                    viewModel.loadAffairs();
                    break;
                case "CALENDAR":
                    if (signedIn) {
                        viewModel.loadCalendarDaily();
                    }
                    break;
                case "ECARD":
                    if (signedIn) {
                        viewModel.loadECard();
                    }
                    break;
                case "COURSE":
                    viewModel.loadTodayCourse();
                    break;
                case "COLLECT":
                    viewModel.syncCollects();
                    break;
                case "RECOMMEND":
                    viewModel.loadItemizeApps();
                    break;
                case "NEWS":
                    // The card's content value is stored in the view model and also used to load
                    // its news columns.
                    viewModel.cardContent.set(card.getCardContent());
                    viewModel.loadContentList(card.getCardContent());
                    break;
                default:
                    break;
            }
        }
    }

    //轮播图的一页：图片与名称，点击按它的跳转方式打开
    private View createBannerPage(Context context, ConfigEntity.ListBean banner, int position) {
        // The page is a vertical stack: the image above the banner's name.
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().load(context, banner.getImage(), image, R.mipmap.xxhome1);
        // Height 0 with weight 1 makes the image take all height left after the name below it.
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView name = new TextView(context);
        name.setText(banner.getWidgetName());
        page.addView(name);
        // The whole page is the click target, and RedirectHandler opens whatever the banner item
        // itself describes.
        page.setOnClickListener(v -> RedirectHandler.getInstance().dispatchRedirect(banner));
        return page;
    }
}
