/*
 * Fetches the news columns each time loadData is called and posts the whole ContentListEntity on
 * RxBus instead of keeping it. Only subscribers already listening for that type receive it, so the
 * page must subscribe before calling loadData. The request is tied to the view model's lifecycle
 * provider.
 */
package com.syneren.model_home.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.home.ContentListEntity;
import com.syneren.librarybase.util.ParamsUtil;
import com.syneren.librarybase.util.RxUtils;

import me.andy.mvvmhabit.base.BaseViewModel;
import me.andy.mvvmhabit.bus.RxBus;

/**
 * 资讯：取新闻栏目，在总线上发给页面
 */
public class InformationViewModel extends BaseViewModel {

    public InformationViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadData() {
        IdeaApi.getApiService().contentList(ParamsUtil.getInstance().build(ParamsUtil.getInstance().createParams(), "/ump/news/contentList"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<ContentListEntity>() {
                    @Override
                    public void onSuccess(ContentListEntity entity) {
                        // Posted only on success; on failure nothing is posted and DefaultObserver
                        // handles the error.
                        RxBus.getDefault().post(entity);
                    }
                });
    }
}
