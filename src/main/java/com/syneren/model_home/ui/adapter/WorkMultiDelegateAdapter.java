/*
 * Draws one row per entry in WorkViewModel.cards, reading everything from the view model each time
 * a row binds. Any change therefore needs a notifyDataSetChanged, which WorkFragment sends when
 * watched values change. All rows share one layout, and binding picks which parts show: a summary
 * text, an inner list whose adapter comes from the view model, a pager for messages, and a tab
 * strip. Tab clicks write the choice back into the view model and redraw every row.
 */
package com.syneren.model_home.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syneren.librarybase.net.entity.home.ApplicationListEntity;
import com.syneren.librarybase.net.entity.home.ContentListEntity;
import com.syneren.librarybase.net.entity.home.HomeCardListEntity;
import com.syneren.model_home.R;
import com.syneren.model_home.tab.HomeTab;
import com.syneren.model_home.ui.viewmodel.WorkViewModel;

import java.util.List;

/**
 * 首页的控件列表：每个控件（WorkViewModel.cards）一行，标题为控件名称，内容按控件类型取自 view
 * model：一行文字、一个列表或消息卡片；推荐应用与新闻资讯的各栏是可点的标签。轮播图在页面顶部，
 * 它的行不显示。
 */
public class WorkMultiDelegateAdapter extends RecyclerView.Adapter<WorkMultiDelegateAdapter.CardHolder> {
    /**
     * Shared with WorkFragment, which creates the inner adapters and lists this class reads; they
     * must exist before the first bind.
     */
    private final WorkViewModel viewModel;

    public WorkMultiDelegateAdapter(WorkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final LinearLayout tabs;
        final TextView text;
        final ViewPager pager;
        final RecyclerView list;

        CardHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.work_card_title);
            tabs = itemView.findViewById(R.id.work_card_tabs);
            text = itemView.findViewById(R.id.work_card_text);
            pager = itemView.findViewById(R.id.work_card_pager);
            list = itemView.findViewById(R.id.work_card_list);
            // Nested scrolling is off so the inner list does not scroll on its own and the page's
            // scroll view moves the whole card.
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            list.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the BANNER card too; its row exists but is hidden when it binds.
        return viewModel.cards.size();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        HomeCardListEntity.ContentBean.ListBeanX card = viewModel.cards.get(position);
        // String.valueOf turns a null type into "null", which matches no case; switching on a null
        // String would throw instead. Such a card shows only its title.
        String type = String.valueOf(card.getCardType());
        holder.itemView.setVisibility("BANNER".equals(type) ? View.GONE : View.VISIBLE);
        holder.title.setText(card.getCardName());
        holder.pager.setVisibility("MESSAGE".equals(type) ? View.VISIBLE : View.GONE);
        // Tabs are rebuilt on every bind, since a recycled holder may still carry another card's
        // tabs.
        holder.tabs.removeAllViews();
        // Empty text hides the summary line and a null adapter empties the inner list, so a card
        // that sets neither shows only its title.
        String text = "";
        RecyclerView.Adapter<?> list = null;
        switch (type) {
            case "MESSAGE":
                // With 3 unread the line reads "未读 3".
                text = "未读 " + viewModel.unreadCount.get();
                // Setting the pager's adapter again would rebuild its pages, so it is assigned
                // only when it differs; the notify after it keeps the pages current.
                if (holder.pager.getAdapter() != viewModel.cardPagerAdapter) {
                    holder.pager.setAdapter(viewModel.cardPagerAdapter);
                }
                viewModel.cardPagerAdapter.notifyDataSetChanged();
                break;
            case "AFFAIR":
                text = "待办 " + viewModel.affairCount.get();
                list = viewModel.affairAdapter;
                break;
            case "CALENDAR":
                text = viewModel.calendarWeek.get();
                list = viewModel.homeCalendarAdapter;
                break;
            case "ECARD":
                // Gives two lines: the balance, then the shop name, amount and time separated by
                // spaces.
                text = "余额 " + viewModel.ecardBalance.get() + "\n" + viewModel.ecardShopName.get() + " "
                        + viewModel.ecardMoney.get() + " " + viewModel.ecardDateTime.get();
                break;
            case "COURSE":
                list = viewModel.curriculumAdapter;
                break;
            case "COLLECT":
                list = viewModel.collectAdapter;
                break;
            case "RECOMMEND":
                addHomeTab(holder, viewModel.recommendTitle.get(), HomeTab.RECOMMEND);
                addHomeTab(holder, viewModel.hotTitle.get(), HomeTab.HOT);
                addHomeTab(holder, viewModel.latestTitle.get(), HomeTab.LATEST);
                // A new adapter over the selected column's list is made on every bind and stored
                // in the view model, replacing the earlier one.
                viewModel.recommendAdapter = new HomeRecommendAdapter(selectedApps());
                list = viewModel.recommendAdapter;
                break;
            case "NEWS":
                // One tab per news column; a click loads that column's news and redraws all rows
                // so the tabs show the new choice.
                for (ContentListEntity.ContentBean content : viewModel.contentList) {
                    addTab(holder, content.getName(), content.getSelect(), v -> {
                        for (ContentListEntity.ContentBean column : viewModel.contentList) {
                            // Compares by identity, so exactly the clicked column object becomes
                            // the only selected one.
                            column.setSelect(column == content);
                        }
                        viewModel.loadContentNews(content.getCodeX());
                        notifyDataSetChanged();
                    });
                }
                // Tags A and B give "更多：A、B". An empty newsTags still gives "更多：", so the line
                // shows.
                text = "更多：" + TextUtils.join("、", viewModel.newsTags);
                list = viewModel.homeInformationAdapter;
                break;
            default:
                break;
        }
        holder.text.setText(text);
        holder.text.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        // Null for cards without a list, which clears any adapter a recycled holder still had.
        holder.list.setAdapter(list);
    }

    //推荐 / 热门 / 最新的一栏：点击时选中它
    private void addHomeTab(CardHolder holder, String title, HomeTab tab) {
        addTab(holder, title, tab == viewModel.homeTab.get(), v -> {
            viewModel.homeTab.set(tab);
            viewModel.recommendTab.set(tab.getMessage());
            notifyDataSetChanged();
        });
    }

    //控件标题下的一个标签，选中的用主题蓝色
    private void addTab(CardHolder holder, String title, boolean selected, View.OnClickListener onClick) {
        // The selected state is fixed when the view is made. A click redraws the rows, which
        // builds new tabs rather than updating this one.
        TextView tab = new TextView(holder.itemView.getContext());
        tab.setText(title);
        tab.setPadding(0, 0, 32, 0);
        tab.setSelected(selected);
        tab.setTextColor(ContextCompat.getColor(tab.getContext(), selected ? R.color.color_0A82E6 : R.color.home_hint));
        tab.setOnClickListener(onClick);
        holder.tabs.addView(tab);
    }

    //推荐 / 热门 / 最新中选中的一栏
    private List<ApplicationListEntity.ListBeanX.ListBean> selectedApps() {
        // Anything but HOT or LATEST falls to recommendItems. A null homeTab throws a
        // NullPointerException in this switch.
        switch (viewModel.homeTab.get()) {
            case HOT:
                return viewModel.hotItems;
            case LATEST:
                return viewModel.latestItems;
            default:
                return viewModel.recommendItems;
        }
    }
}
