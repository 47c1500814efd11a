/*
 * Shows search terms as tappable labels, each with a delete icon whose visibility follows the
 * item's isShowDelete flag. Taps on a label are always forwarded. When the adapter is built as
 * deletable, long presses on a label and taps on its delete icon are forwarded too. Every action
 * reports the row's adapter position to the single ItemActionListener given through setListener.
 */
package com.syneren.model_explore.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syneren.model_explore.R;
import com.syneren.model_explore.data.model.HotItem;

import java.util.List;

import me.andy.mvvmhabit.util.LogUtil;
import me.andy.mvvmhabit.view.shape.RadiusTextView;

public class SearchHotAdapter extends BaseQuickAdapter<HotItem, BaseViewHolder> {
    /**
     * Fixed at construction; when false, no long-press or delete listeners are attached, so the
     * delete icon does nothing even when shown.
     */
    private boolean deletable;
    private ItemActionListener listener;

    public SearchHotAdapter(int layoutResId, @Nullable final List<HotItem> data, boolean deletable) {
        super(layoutResId, data);
        this.deletable = deletable;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HotItem item) {
        //获取子View
        RadiusTextView tv_is = helper.getView(R.id.tv_is);
        tv_is.setText(item.getText());
        ImageView iv_is = helper.getView(R.id.iv_is);
        if (item.isShowDelete()) {
            iv_is.setVisibility(View.VISIBLE);
        } else {
            iv_is.setVisibility(View.GONE);
        }
        if (deletable) {
            tv_is.setOnLongClickListener(v -> handleLongClick(helper, v));
            iv_is.setOnClickListener(v -> handleDeleteClick(helper,v));
        }
        tv_is.setOnClickListener(v -> handleItemClick(helper, v));
    }

    /**
     * Positions are read at event time through getAdapterPosition, so they match the row's current
     * place. setListener must have been called before any tap, or these handlers call a null
     * listener.
     */
    private boolean handleLongClick(BaseViewHolder helper, View v) {
        LogUtil.d("setOnItemLongClickListener");
        listener.onItemLongClick(helper.getAdapterPosition());
        // The long press is consumed, so lifting the finger does not also deliver the click.
        return true;
    }

    private void handleDeleteClick(BaseViewHolder helper,View view) {
        listener.onDeleteClick(helper.getAdapterPosition());
    }

    private void handleItemClick(BaseViewHolder helper, View v) {
        listener.onItemClick(helper.getAdapterPosition());
    }


    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener{
        void onItemLongClick(int index);
        void onDeleteClick(int index);
        void onItemClick(int index);
    }
}
