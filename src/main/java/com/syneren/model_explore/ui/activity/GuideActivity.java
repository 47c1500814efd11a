/*
 * Shows one application's usage notes and its attachment list, for the applicationCode extra. The
 * activity gets a GuideViewModel, mirrors its content field into a text view and shows its
 * appendixes list in a RecyclerView, then asks it to load. The view model fills both from the
 * server, and the activity only reflects the changes.
 */
package com.syneren.model_explore.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.model_explore.R;
import com.syneren.model_explore.ui.adapter.AppendixAdapter;
import com.syneren.model_explore.ui.viewmodel.GuideViewModel;

/**
 * 应用指南：应用（extra applicationCode）的使用说明和附件，点附件下载后打开
 */
@Route(path = "/model_explore/GuideActivity")
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        GuideViewModel viewModel = new ViewModelProvider(this).get(GuideViewModel.class);
        TextView contentView = findViewById(R.id.guide_content_tv);
        // The layout is not bound, so the text view follows content by hand; the callback runs on
        // each set, including the one made after a successful load.
        viewModel.content.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                contentView.setText(viewModel.content.get());
            }
        });
        // The adapter wraps the view model's appendixes list itself. load then only has to refill
        // that list and notify, and it must find the adapter in place, because with a null adapter
        // no redraw happens.
        viewModel.adapter = new AppendixAdapter(this, R.layout.item_appendix, viewModel.appendixes);
        RecyclerView appendixList = findViewById(R.id.guide_appendix_rv);
        appendixList.setLayoutManager(new LinearLayoutManager(this));
        appendixList.setAdapter(viewModel.adapter);
        // A missing extra gives null, which is put into the request parameters as it is.
        viewModel.load(getIntent().getStringExtra("applicationCode"));
    }
}
