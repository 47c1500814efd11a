/*
 * Runs the search page on top of a SearchViewModel, which owns the history and result lists that
 * the adapters created here read. A search starts either from the keyboard's search action or from
 * tapping a history word, and both paths end in viewModel.search. Collect toggles from the result
 * rows come back as ListBean events on RxBus. These redraw the results and pass the change to the
 * view model, which sends it to the server and then searches again.
 */
package com.syneren.model_explore.ui.activity;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syneren.librarybase.net.entity.explore.SearchEntity;
import com.syneren.model_explore.BR;
import com.syneren.model_explore.R;
import com.syneren.model_explore.databinding.ActivitySearchBinding;
import com.syneren.model_explore.ui.adapter.SearchAdapter;
import com.syneren.model_explore.ui.adapter.SearchHotAdapter;
import com.syneren.model_explore.ui.viewmodel.SearchViewModel;

import io.reactivex.disposables.Disposable;
import me.andy.mvvmhabit.base.BaseActivity;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.bus.RxSubscriptions;

/**
 * 搜索：输入关键字（键盘上的搜索）列出结果，点历史中的词再搜一次，长按显示删除；
 * 结果中的收藏在服务器上生效。
 */
@Route(path = "/model_explore/SearchActivity")
public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchViewModel> {
    /**
     * Kept only so that the subscription made in onCreate can be removed again in onDestroy.
     */
    private Disposable collectSubscription;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.searchView.set(binding.searchEt);
        viewModel.historyAdapter = new SearchHotAdapter(R.layout.item_search_hot, viewModel.history, true);
        viewModel.historyAdapter.setListener(new SearchHotAdapter.ItemActionListener() {
            @Override
            public void onItemLongClick(int index) {
                // One long press turns on the delete mark for every history word, not just the
                // pressed one.
                viewModel.showDelete();
            }

            @Override
            public void onDeleteClick(int index) {
                // deleteHistory ignores an index outside the list, so a stale position does
                // nothing.
                viewModel.deleteHistory(index);
            }

            @Override
            public void onItemClick(int index) {
                // The word is read before searching because search moves it to the front of
                // history. After that the index would point at a different word.
                String word = viewModel.history.get(index).getText();
                // The text is set first, so the field shows the word that is being searched.
                binding.searchEt.setText(word);
                viewModel.search(word);
            }
        });
        // History words are laid out three to a row.
        binding.historyRv.setLayoutManager(new GridLayoutManager(this, 3));
        binding.historyRv.setAdapter(viewModel.historyAdapter);
        // The result adapter also receives this activity and the view model, and it reads
        // viewModel.results directly.
        viewModel.resultAdapter = new SearchAdapter(R.layout.item_fs_vertical, R.layout.item_search_head, viewModel.results, this, viewModel);
        binding.resultRv.setLayoutManager(new LinearLayoutManager(this));
        binding.resultRv.setAdapter(viewModel.resultAdapter);
        binding.searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search. Other actions return false and
            // keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.search(v.getText().toString());
                return true;
            }
            return false;
        });
        binding.searchCancelTv.setOnClickListener(v -> finish());
        // Every ListBean posted on the bus reaches here, from any sender. The adapter redraws
        // first so the row's new state shows at once, then collect chooses collect or cancel from
        // the bean's isCollect.
        collectSubscription = RxBus.getDefault().toObservable(SearchEntity.ListBeanX.ListBean.class).subscribe(bean -> {
            viewModel.resultAdapter.notifyDataSetChanged();
            viewModel.collect(bean);
        });
        RxSubscriptions.add(collectSubscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the add made in onCreate, so bus events stop reaching this page once it is
        // destroyed.
        RxSubscriptions.remove(collectSubscription);
    }
}
