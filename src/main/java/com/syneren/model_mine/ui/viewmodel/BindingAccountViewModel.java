/*
 * Keeps the bound accounts in an observable list that the layout renders through itemBinding. The
 * list is fetched in onCreate. Unbind and bind each send one request and, through reload, fetch
 * the list again only when that request succeeds. Each row is built with a reference to this view
 * model.
 */
package com.syneren.model_mine.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.net.entity.mine.BindingAccountEntity;
import com.syneren.librarybase.util.ParamsUtil;
import com.syneren.librarybase.util.RxUtils;
import com.syneren.model_mine.BR;
import com.syneren.model_mine.R;

import java.util.Map;

import io.reactivex.Observable;
import me.andy.mvvmhabit.base.BaseViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * 账号绑定：服务器上的账号（手机号、QQ、微信）每个一行；解绑与绑定都在服务器上完成，之后重新取列表。
 */
public class BindingAccountViewModel extends BaseViewModel {
    //确认解绑时要解绑的账号类型，由所点的行设置
    public ObservableField<String> unbindAccountType = new ObservableField<>();
    public ObservableList<BindingAccountItemViewModel> items = new ObservableArrayList<>();
    /**
     * Each row uses layout item_binding_account with its BindingAccountItemViewModel set as the
     * viewModel variable.
     */
    public ItemBinding<BindingAccountItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_binding_account);

    public BindingAccountViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        load();
    }

    public void load() {
        Map<String, Object> m = ParamsUtil.getInstance().createParams();
        request(IdeaApi.getApiService().listBindAccount(ParamsUtil.getInstance().build(m, "/ump/user/front/listBindAccount")),
                new DefaultObserver<SuccessEntity<BindingAccountEntity>>() {
                    @Override
                    public void onSuccess(SuccessEntity<BindingAccountEntity> entity) {
                        // Clearing first makes each successful load replace the rows instead of
                        // adding to them. If two loads overlap, the last answer wins.
                        items.clear();
                        // A failed load leaves the old rows in place, because only onSuccess
                        // touches the list.
                        for (BindingAccountEntity.ListBean account : entity.getContent().getList()) {
                            items.add(new BindingAccountItemViewModel(BindingAccountViewModel.this, account));
                        }
                    }
                });
    }

    public void unbind() {
        Map<String, Object> m = ParamsUtil.getInstance().createParams();
        m.put("accountType", unbindAccountType.get());
        // The type is read when the request is built, so it must be set before unbind runs.
        request(IdeaApi.getApiService().unbindAccount(ParamsUtil.getInstance().build(m, "/ump/user/front/unbindAccount")), reload());
    }

    //accountNumber、nickName 是第三方登录得到的账号与昵称
    public void bind(String accountType, String accountNumber, String nickName) {
        Map<String, Object> m = ParamsUtil.getInstance().createParams();
        m.put("accountType", accountType);
        m.put("accountNumber", accountNumber);
        m.put("nickName", nickName);
        request(IdeaApi.getApiService().bindAccount(ParamsUtil.getInstance().build(m, "/ump/user/front/bindAccount")), reload());
    }

    /**
     * A new observer for each request. Failures take DefaultObserver's own path, so a rejected
     * bind or unbind leaves the list as it was.
     */
    private DefaultObserver<SuccessEntity<Object>> reload() {
        return new DefaultObserver<SuccessEntity<Object>>() {
            @Override
            public void onSuccess(SuccessEntity<Object> entity) {
                load();
            }
        };
    }

    /**
     * All three server calls pass through here, so the lifecycle and scheduler transformers are
     * applied in one place and in this order.
     */
    private <T> void request(Observable<T> request, DefaultObserver<T> observer) {
        request.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(observer);
    }
}
