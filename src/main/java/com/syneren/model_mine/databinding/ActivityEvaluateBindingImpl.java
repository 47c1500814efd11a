/*
 * Registers the application name and the comment list as the two observed fields. On each bind,
 * sets the title and rebuilds the comment texts from scratch.
 */
package com.syneren.model_mine.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.syneren.librarybase.net.entity.explore.GradeCommentEntity;
import com.syneren.model_mine.R;
import com.syneren.model_mine.ui.viewmodel.EvaluateViewModel;

/**
 * Binding of layout activity_evaluate: the application's name as the title and one text per
 * comment (user and score, comment, time).
 */
public class ActivityEvaluateBindingImpl extends MineBinding<EvaluateViewModel> {
    public final TextView mineTitleTv;
    public final LinearLayout evaluateComments;

    public ActivityEvaluateBindingImpl(DataBindingComponent component, View root) {
        // 2 matches the two registration slots, 0 and 1, used in bind.
        super(component, root, 2);
        mineTitleTv = root.findViewById(R.id.mine_title_tv);
        evaluateComments = root.findViewById(R.id.evaluate_comments);
    }

    @Override
    protected void bind(EvaluateViewModel viewModel) {
        updateRegistration(0, viewModel.getApplicationName());
        updateRegistration(1, viewModel.getComments());
        mineTitleTv.setText(viewModel.getApplicationName().get());
        // Old rows go first, so a rebind after the comments change does not duplicate them.
        evaluateComments.removeAllViews();
        for (GradeCommentEntity.ListBean comment : viewModel.getComments()) {
            TextView row = new TextView(getRoot().getContext());
            // Bottom padding of 24 pixels separates consecutive comments.
            row.setPadding(0, 0, 0, 24);
            // For example, user A with score 5 shows as "A  5分", then the comment, then its time,
            // each on its own line.
            row.setText(comment.getUserName() + "  " + comment.getScore() + "分\n" + comment.getComment() + "\n" + comment.getCreateTime());
            evaluateComments.addView(row);
        }
    }
}
