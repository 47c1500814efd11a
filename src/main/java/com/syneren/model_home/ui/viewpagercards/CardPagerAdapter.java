/*
 * Shows the view model's cardPages in a ViewPager, one inflated page per CardItem. Each page
 * titles itself with the application name and title, then the content followed by the formatted
 * creation time. Pages read the live list on every call, so cardPages must not change size without
 * a notifyDataSetChanged on this adapter.
 */
package com.syneren.model_home.ui.viewpagercards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.syneren.librarybase.util.TimeUtils;
import com.syneren.model_home.R;
import com.syneren.model_home.ui.viewmodel.WorkViewModel;

/**
 * 未读消息卡片，一页一张；点击卡片去办理该消息（打开它的地址）
 */
public class CardPagerAdapter extends PagerAdapter {
    private final WorkViewModel viewModel;

    public CardPagerAdapter(WorkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int getCount() {
        return viewModel.cardPages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its own root view, the one instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CardItem item = viewModel.cardPages.get(position);
        // Inflated without attaching, because the page is added to the container below and removed
        // again in destroyItem.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_information_view_pager, container, false);
        ((TextView) page.findViewById(R.id.item_title)).setText(item.getApplicationName() + " · " + item.getTitle());
        ((TextView) page.findViewById(R.id.item_text)).setText(item.getContent() + "  " + TimeUtils.getInstance().getTime(item.getCreateTime()));
        // The lambda keeps this page's own item, so a tap reports the card the page was built
        // from.
        page.setOnClickListener(v -> viewModel.clickMessage(item.getMessageCode()));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so changed card text
        // shows and not only added or removed cards.
        return POSITION_NONE;
    }
}
