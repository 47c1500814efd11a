/*
 * Binds search results into a sectioned list: header rows show a section title and a divider, and
 * each result row shows an app's name, icon, formatted visit and collect counts, and intranet and
 * latest badges. Tapping a row opens the app through Launcher, at most once per two seconds.
 * Tapping the collect area hides the keyboard of the view model's search view, flips the item's
 * isCollect flag in place and posts the changed bean on RxBus. The collect request itself is left
 * to whatever subscribes to that type.
 */
package com.syneren.model_explore.ui.adapter;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syneren.librarybase.net.entity.explore.SearchEntity;
import com.syneren.librarybase.util.Launcher;
import com.syneren.model_explore.R;
import com.syneren.model_explore.data.model.SearchSection;
import com.syneren.model_explore.ui.viewmodel.SearchViewModel;

import com.jakewharton.rxbinding2.view.RxView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.image.ImageLoader;
import me.andy.mvvmhabit.util.LogUtil;

public class SearchAdapter extends BaseSectionQuickAdapter<SearchSection, BaseViewHolder> {
    /**
     * Used only for its searchView, whose current value is passed to KeyboardUtils when the
     * collect area is tapped.
     */
    private SearchViewModel viewModel;
    private Context context;

    public SearchAdapter(int layoutResId, int sectionHeadResId, List<SearchSection> data, Context context, SearchViewModel searchViewModel) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
        this.viewModel = searchViewModel;
    }


    @Override
    protected void convertHead(BaseViewHolder helper, SearchSection item) {
        helper.setText(R.id.sh_tv, item.header);
        // Only the row at adapter position 0 hides the divider, so the top section has no line
        // above it and every later header is separated from the rows before it.
        if(helper.getAdapterPosition() != 0){
            helper.getView(R.id.sh_cut_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.sh_cut_line).setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchSection item) {
        LogUtil.d(item);
        SearchEntity.ListBeanX.ListBean listBean = item.t;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String appNumberStr = "";
        // Counts above 10000 are shown in units of ten thousand with a w suffix, and counts above
        // 1000 in thousands with k, to one decimal place: 12345 gives 1.2w, 1500 gives 1.5k,
        // exactly 10000 gives 10.0k and exactly 1000 stays 1000.
        if (listBean.getAccessAmount() > 10000) {
            appNumberStr = decimalFormat.format((double) listBean.getAccessAmount() / 10000) + "w";
        } else if (listBean.getAccessAmount() > 1000) {
            appNumberStr = decimalFormat.format((double) listBean.getAccessAmount() / 1000) + "k";
        } else {
            appNumberStr = listBean.getAccessAmount() + "";
        }
        String collectNumberStr = "";
        // Same thresholds and one-decimal rounding as the visit count above.
        if (listBean.getCollectAmount() > 10000) {
            collectNumberStr = decimalFormat.format((double) listBean.getCollectAmount() / 10000) + "w";
        } else if (listBean.getCollectAmount() > 1000) {
            collectNumberStr = decimalFormat.format((double) listBean.getCollectAmount() / 1000) + "k";
        } else {
            collectNumberStr = listBean.getCollectAmount() + "";
        }
        helper.setText(R.id.item_fsv_name, listBean.getApplicationName())
                .setText(R.id.item_fsv_detail, "访问 " + appNumberStr + " · 收藏 " + collectNumberStr)
        ;
        ImageLoader.getInstance().load(context, listBean.getIconPath(), helper.getView(R.id.item_fsv_iv), R.drawable.default_icon_svg);
        // throttleFirst passes the first tap and drops any further taps within the next two
        // seconds, so a quick double tap opens the app once.
        RxView.clicks(helper.getView(R.id.item_fsv_parent_rl))
                .throttleFirst(2, TimeUnit.SECONDS) //2秒内只能点击一次
                .subscribe(o -> {
                    openService(listBean, o);
                });
        // Any value other than exactly YES, including null, shows the unselected collect icon.
        if ("YES".equals(listBean.getIsCollect())) {
            ImageLoader.getInstance().load(context, R.mipmap.collect_select_icon, helper.getView(R.id.item_fsv_collect_iv), R.mipmap.collect_select_icon);
        } else {
            ImageLoader.getInstance().load(context, R.mipmap.collect_unselect_icon, helper.getView(R.id.item_fsv_collect_iv), R.mipmap.collect_unselect_icon);
        }
        if ("内网".equals(listBean.getVisitWay())) {
            helper.getView(R.id.item_fsv_intranet_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_fsv_intranet_tv).setVisibility(View.GONE);
        }
        if ("LATEST".equals(listBean.getListType())) {
            helper.getView(R.id.item_fsv_new_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_fsv_new_tv).setVisibility(View.GONE);
        }
        // This is a plain click listener rather than a throttled stream like the row, so every
        // collect tap is handled.
        helper.getView(R.id.item_fsv_collect_rl).setOnClickListener(view -> toggleCollect(listBean,view));
    }

    private void openService(SearchEntity.ListBeanX.ListBean listBean, Object o) throws Exception {
        // All launch details come from the bound bean; the click event object is not used.
        Launcher.getInstance().openByOfflineType(context, listBean.getServiceType(), listBean.getApplicationCode(), listBean.getApplicationName(), listBean.getMobileVisitIdent(), listBean.getOnlineAndOfflineTypes());
    }

    private void toggleCollect(SearchEntity.ListBeanX.ListBean listBean, View view) {
        KeyboardUtils.hideSoftInput(viewModel.searchView.get());
        // A null or any non-YES value counts as not collected and becomes YES.
        if ("YES".equals(listBean.getIsCollect())) {
            listBean.setIsCollect("NO");
        } else {
            listBean.setIsCollect("YES");
        }
        // The same bean instance held by the section is posted, so subscribers see the already
        // flipped state. The row's icon is not refreshed here and changes only when the row is
        // bound again.
        RxBus.getDefault().post(listBean);
    }
}
