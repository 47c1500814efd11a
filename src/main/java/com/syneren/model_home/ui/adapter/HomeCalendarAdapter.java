/*
 * Shows today's calendar entries, one row each. The title is the entry's title, and below it are
 * the start and end time and the place.
 */
package com.syneren.model_home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syneren.librarybase.net.entity.micro_application.calendar.CalendarDailyEntity;
import com.syneren.model_home.R;

import java.util.List;

/**
 * 今日日程：事项，时间与地点
 */
public class HomeCalendarAdapter extends BaseQuickAdapter<CalendarDailyEntity.ContentBean.ListBean, BaseViewHolder> {

    public HomeCalendarAdapter(List<CalendarDailyEntity.ContentBean.ListBean> data) {
        super(R.layout.item_information_view_pager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarDailyEntity.ContentBean.ListBean item) {
        // For 09:00, 10:00 and Room 2 the line reads "09:00-10:00 Room 2"; a null field prints as
        // "null".
        helper.setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_text, item.getStartTime() + "-" + item.getEndTime() + " " + item.getAddress());
    }
}
