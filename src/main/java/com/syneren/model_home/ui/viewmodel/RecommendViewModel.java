/*
 * Loads the app groups and flattens them into one list for RecommendAdapter. Each group becomes a
 * header entry with its name, followed by one entry per app. The page must set refreshLayout,
 * defaultPageView and adapter, and give the adapter dataList, before refresh runs, because the
 * response handler uses all of them.
 */
package com.syneren.model_home.ui.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.SectionEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syneren.librarybase.default_page.DefaultPageHelper;
import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.net.entity.home.ApplicationListEntity;
import com.syneren.librarybase.util.ParamsUtil;
import com.syneren.librarybase.util.RxUtils;
import com.syneren.model_home.ui.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

import me.andy.mvvmhabit.base.BaseViewModel;

/**
 * 推荐：按推荐类别分组的应用（组名为分组标题）
 */
public class RecommendViewModel extends BaseViewModel {
    public SmartRefreshLayout refreshLayout;
    public View defaultPageView;
    public RecommendAdapter adapter;
    /**
     * The adapter shows this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    public List<SectionEntity<ApplicationListEntity.ListBeanX.ListBean>> dataList = new ArrayList<>();

    public RecommendViewModel(@NonNull Application application) {
        super(application);
    }

    public void refresh() {
        IdeaApi.getApiService().mobileApplicationItemize(ParamsUtil.getInstance().build(ParamsUtil.getInstance().createParams(), "/ump/officeHallPageHome/mobileApplicationItemize"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<ApplicationListEntity>>(refreshLayout) {
                    @Override
                    public void onSuccess(SuccessEntity<ApplicationListEntity> entity) {
                        // Cleared only on success, so a failed refresh keeps showing the previous
                        // groups.
                        dataList.clear();
                        for (ApplicationListEntity.ListBeanX group : entity.getContent().getList()) {
                            // The true flag marks a header, and the empty braces make an anonymous
                            // subclass because SectionEntity is abstract. For group A with apps x
                            // and y and group B with app z, the list becomes header A, x, y,
                            // header B, z.
                            dataList.add(new SectionEntity<ApplicationListEntity.ListBeanX.ListBean>(true, group.getItemizeName()) {
                            });
                            for (ApplicationListEntity.ListBeanX.ListBean app : group.getList()) {
                                dataList.add(new SectionEntity<ApplicationListEntity.ListBeanX.ListBean>(app) {
                                });
                            }
                        }
                        // DefaultPageHelper checks dataList, where headers count too, so a single
                        // group with no apps still gives a non-empty list.
                        new DefaultPageHelper<SectionEntity<ApplicationListEntity.ListBeanX.ListBean>>().handleDefaultPage(dataList, defaultPageView);
                        // Notified once, after the whole list is rebuilt.
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
