/*
 * Shows today's courses, one row each. The course name is the title. The second line joins start
 * and end time, classroom and teacher.
 */
package com.syneren.model_home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syneren.librarybase.net.entity.home.TodayCourseEntity;
import com.syneren.model_home.R;

import java.util.List;

/**
 * 今日课表：课程，时间、教室与教师
 */
public class CurriculumAdapter extends BaseQuickAdapter<TodayCourseEntity.ListBean, BaseViewHolder> {

    public CurriculumAdapter(List<TodayCourseEntity.ListBean> data) {
        super(R.layout.item_information_view_pager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayCourseEntity.ListBean item) {
        // Plain concatenation, so a missing field appears as "null". For 08:00, 09:40, A101 and
        // teacher T1 the line reads "08:00-09:40 A101 T1".
        helper.setText(R.id.item_title, item.getCourseName())
                .setText(R.id.item_text, item.getStartTime() + "-" + item.getEndTime() + " " + item.getClassroom() + " " + item.getTeacherName());
    }
}
