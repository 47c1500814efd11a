/*
 * Finds the three text views once, in the constructor. With a field count of 0 and no bind step,
 * this binding never changes them later; whoever holds it must set their text and clicks.
 */
package com.syneren.model_mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.syneren.model_mine.R;

/**
 * Binding of layout fragment_mine: the user's name and staff code and the settings row (the page
 * fills them).
 */
public class FragmentMineBindingImpl extends MineBinding<Object> {
    public final TextView mineNameTv;
    public final TextView mineCodeTv;
    public final TextView mineSettingTv;

    public FragmentMineBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
        mineNameTv = root.findViewById(R.id.mine_name_tv);
        mineCodeTv = root.findViewById(R.id.mine_code_tv);
        mineSettingTv = root.findViewById(R.id.mine_setting_tv);
    }
}
