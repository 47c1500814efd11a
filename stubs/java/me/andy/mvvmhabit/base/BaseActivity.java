package me.andy.mvvmhabit.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Stand-in for the MVVM base library's activity base: it binds the layout that initContentView
 * names, makes the view model that the subclass names as VM, sets it as the binding's variable
 * initVariableId and shows a loading dialog on request. RxAppCompatActivity (served) makes it a
 * lifecycle provider.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private AlertDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = BaseViewModel.of(this, getApplication());
        binding.setVariable(initVariableId(), viewModel);
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public void showDialog(String title) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).setCancelable(false).create();
        }
        dialog.setMessage(title);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
