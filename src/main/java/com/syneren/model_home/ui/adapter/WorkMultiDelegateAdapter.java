package com.syneren.model_home.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syneren.librarybase.net.entity.home.ApplicationListEntity;
import com.syneren.librarybase.net.entity.home.ContentListEntity;
import com.syneren.librarybase.net.entity.home.HomeCardListEntity;
import com.syneren.model_home.R;
import com.syneren.model_home.ui.viewmodel.WorkViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的控件列表：每个控件（WorkViewModel.cards）一行，标题为控件名称，内容按控件类型取自 view
 * model：一行文字、一个列表或消息卡片。轮播图在页面顶部，它的行不显示。
 */
public class WorkMultiDelegateAdapter extends RecyclerView.Adapter<WorkMultiDelegateAdapter.CardHolder> {
    private final WorkViewModel viewModel;

    public WorkMultiDelegateAdapter(WorkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;
        final ViewPager pager;
        final RecyclerView list;

        CardHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.work_card_title);
            text = itemView.findViewById(R.id.work_card_text);
            pager = itemView.findViewById(R.id.work_card_pager);
            list = itemView.findViewById(R.id.work_card_list);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            list.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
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
        String type = String.valueOf(card.getCardType());
        holder.itemView.setVisibility("BANNER".equals(type) ? View.GONE : View.VISIBLE);
        holder.title.setText(card.getCardName());
        holder.pager.setVisibility("MESSAGE".equals(type) ? View.VISIBLE : View.GONE);
        String text = "";
        RecyclerView.Adapter<?> list = null;
        switch (type) {
            case "MESSAGE":
                text = "未读 " + viewModel.unreadCount.get();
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
                text = viewModel.recommendTitle.get() + "  " + viewModel.hotTitle.get() + "  " + viewModel.latestTitle.get();
                viewModel.recommendAdapter = new HomeRecommendAdapter(selectedApps());
                list = viewModel.recommendAdapter;
                break;
            case "NEWS":
                List<String> tabs = new ArrayList<>();
                for (ContentListEntity.ContentBean content : viewModel.contentList) {
                    tabs.add(content.getSelect() ? "[" + content.getName() + "]" : content.getName());
                }
                text = TextUtils.join("  ", tabs) + "\n更多：" + TextUtils.join("、", viewModel.newsTags);
                list = viewModel.homeInformationAdapter;
                break;
            default:
                break;
        }
        holder.text.setText(text);
        holder.text.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        holder.list.setAdapter(list);
    }

    //推荐 / 热门 / 最新中选中的一栏
    private List<ApplicationListEntity.ListBeanX.ListBean> selectedApps() {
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
