/*
 * Builds one row of the account-binding list from a BindingAccountEntity.ListBean. The constructor
 * sets the icon, status text and action text from the account type and binding fields, and a click
 * is handled by type. A bound QQ or WE_CHAT row records its type in the parent
 * BindingAccountViewModel's unbindAccountType before showing a confirmation popup, and an unbound
 * one posts a SharePlatform value on RxBus. The MOBILE row routes to the phone-change screen.
 */
package com.syneren.model_mine.ui.viewmodel;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syneren.librarybase.enums2.SharePlatform;
import com.syneren.librarybase.net.entity.mine.BindingAccountEntity;
import com.syneren.librarybase.popupwindow.ChoiceTipsPopupNoTitle;
import com.syneren.librarybase.util.EmptyUtil;
import com.syneren.model_mine.R;

import me.andy.mvvmhabit.base.BaseViewModel;
import me.andy.mvvmhabit.base.ItemViewModel;
import me.andy.mvvmhabit.binding.command.BindingCommand;
import me.andy.mvvmhabit.bus.RxBus;

import org.litepal.LitePalApplication;

public class BindingAccountItemViewModel extends ItemViewModel {

    public ObservableField<String> accountName = new ObservableField<>();
    public ObservableField<Object> icon = new ObservableField<>();
    public ObservableField<Integer> iconSize = new ObservableField<>(24);
    public ObservableField<Integer> defaultIconRes = new ObservableField<>(R.drawable.default_icon_svg);
    public ObservableField<String> actionText = new ObservableField<>();
    //未绑定，或已绑定：手机号、昵称
    public ObservableField<String> statusText = new ObservableField<>();
    public BindingCommand clickCommand = new BindingCommand<>(() -> {
        onItemClick();
    });

    private BindingAccountViewModel bindingViewModel;
    private BindingAccountEntity.ListBean account;

    public BindingAccountItemViewModel(BaseViewModel viewModel, BindingAccountEntity.ListBean account) {
        super(viewModel);
        this.account = account;
        // The parent must be a BindingAccountViewModel or this cast throws ClassCastException;
        // onItemClick writes to its unbindAccountType field.
        this.bindingViewModel = (BindingAccountViewModel) viewModel;
        // The server icon stays only for types the switch below does not match, because QQ,
        // WE_CHAT and MOBILE replace it with a bundled mipmap. A switch on a null account type
        // throws NullPointerException.
        icon.set(account.getIcon());
        accountName.set(account.getAccountName());
        switch (account.getAccountType()) {
            case "QQ":
                icon.set(R.mipmap.bindqq_icon);
                break;
            case "WE_CHAT":
                icon.set(R.mipmap.bindwechat_icon);
                break;
            case "MOBILE":
                icon.set(R.mipmap.bindphone_icon);
                break;
            default:
                break;
        }
        // The status follows the account number, not isBind. An empty number shows 未绑定; otherwise
        // MOBILE shows the number itself and other types show the nickname.
        if (EmptyUtil.getInstance().isEmpty(account.getAccountNumber())) {
            statusText.set("未绑定");
        } else {//已绑定
            if ("MOBILE".equals(account.getAccountType())) {
                statusText.set("已绑定：" + account.getAccountNumber());
            } else {
                statusText.set("已绑定：" + account.getNickName());
            }
        }
        // MOBILE always offers 修改, whatever its binding state. Other types offer 解绑 only when
        // isBind is exactly "YES", so null or any other value gives 绑定.
        if ("MOBILE".equals(account.getAccountType())) {
            actionText.set("修改");
        } else {
            if ("YES".equals(account.getIsBind())) {
                actionText.set("解绑");
            } else {
                actionText.set("绑定");
            }
        }
    }

    private void onItemClick() {
        switch (account.getAccountType()) {
            case "QQ":
                // The type is stored on the parent before the popup opens, so the shared field
                // names the account the confirmation refers to.
                if ("YES".equals(account.getIsBind())) {
                    bindingViewModel.unbindAccountType.set("QQ");
                    new ChoiceTipsPopupNoTitle(LitePalApplication.getContext(), "确认解除绑定？").showPopupWindow();
                } else {
                    // An unbound QQ row only posts SharePlatform.QQ on the default RxBus.
                    RxBus.getDefault().post(SharePlatform.QQ);
                }
                break;
            case "WE_CHAT":
                if ("YES".equals(account.getIsBind())) {
                    bindingViewModel.unbindAccountType.set("WE_CHAT");
                    new ChoiceTipsPopupNoTitle(LitePalApplication.getContext(), "确认解除绑定？").showPopupWindow();
                } else {
                    RxBus.getDefault().post(SharePlatform.WECHAT);
                }
                break;
            // MOBILE ignores isBind and always opens the phone-change route; unknown types do
            // nothing on click.
            case "MOBILE":
                ARouter.getInstance().build("/model_mine/ChangePhoneActivity").navigation();
                break;
            default:
                break;
        }
    }
}
