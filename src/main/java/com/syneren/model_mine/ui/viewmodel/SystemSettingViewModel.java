/*
 * Drives the system settings screen. onCreate fills items with one SettingItemViewModel per row,
 * and itemBinding renders each row with item_system_setting. logout() sends the server logout
 * request and, once it succeeds, clears local user data and runs the SDK and app logout hooks.
 */
package com.syneren.model_mine.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.blankj.utilcode.util.SPUtils;
import com.garsadex.sdk.SFUemSDK;
import com.syneren.librarybase.enums.AuthSourceType;
import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.popupwindow.ChoiceTipsPopupNoTitle;
import com.syneren.librarybase.util.LogoutUtils;
import com.syneren.librarybase.util.ParamsUtil;
import com.syneren.librarybase.util.RxUtils;
import com.syneren.model_mine.BR;
import com.syneren.model_mine.R;
import com.syneren.model_mine.data.entity.SettingItem;
import com.syneren.model_mine.data.local.LocalUserData;

import java.util.Map;

import me.andy.mvvmhabit.base.BaseViewModel;
import me.andy.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.litepal.LitePalApplication;

public class SystemSettingViewModel extends BaseViewModel {

    /**
     * Only opens the confirmation popup; the server logout is done separately in logout().
     */
    public BindingCommand logoutCommand = new BindingCommand<>(() -> {
        new ChoiceTipsPopupNoTitle(LitePalApplication.getContext(), "确定退出登录？").showPopupWindow();
    });


    public ObservableList<SettingItemViewModel> items = new ObservableArrayList<>();
    /**
     * Each row is bound to the layout's viewModel variable.
     */
    public ItemBinding<SettingItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_system_setting);

    public SystemSettingViewModel(@NonNull Application application) {
        super(application);
    }

    public void logout() {
        // The request parameters are the ParamsUtil base map plus appKey, passed with the endpoint
        // path to ParamsUtil.build.
        Map<String, Object> m = ParamsUtil.getInstance().createParams();
        m.put("appKey", "mobileplatform");
        // The call is tied to this view model's lifecycle and run through
        // RxUtils.schedulersTransformer before subscribing.
        IdeaApi.getApiService()
                .logout(ParamsUtil.getInstance().build(m, "/ump/user/front/logout"))
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new DefaultObserver<SuccessEntity<?>>() {

                    // Local state is cleared only in this callback; this class adds no handling
                    // for a failed request.
                    @Override
                    public void onSuccess(SuccessEntity<?> entity) {
                        // Local user data is cleared first, then the SFUemSDK session ends, then
                        // LogoutUtils.onLogout runs.
                        LocalUserData.clear();
                        SFUemSDK.getInstance().logout();
                        LogoutUtils.onLogout();
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Rows are added in display order. Each gets this view model as parent, so the 空间清理 row's
        // RxBus subscription ends with this view model's lifecycle.
        items.add(new SettingItemViewModel(this, new SettingItem("身份管理", "/model_mine/IDMActivity")));
        // 账号绑定 appears only when AUTH_SOURCE matches AuthSourceType.NONE, the same test that sends
        // 修改密码 to its native screen.
        if (AuthSourceType.NONE.getCode().equals(SPUtils.getInstance().getString("AUTH_SOURCE"))) {
            items.add(new SettingItemViewModel(this, new SettingItem("账号绑定", "/model_mine/BindingAccountActivity")));
        }
        items.add(new SettingItemViewModel(this, new SettingItem("修改密码", "/model_mine/ChangePasswordActivity")));
        items.add(new SettingItemViewModel(this, new SettingItem("消息通知", "/model_mine/MessageNoticeActivity")));
        // An empty title and path make a spacer row with no click action.
        items.add(new SettingItemViewModel(this, new SettingItem("", "")));
        items.add(new SettingItemViewModel(this, new SettingItem("关于我们", "/model_mine/AboutUsActivity")));
        // The empty path is never used, because this row's click is handled by its title.
        items.add(new SettingItemViewModel(this, new SettingItem("空间清理", "")));
    }


}
