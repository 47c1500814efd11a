package me.andy.mvvmhabit.base;

import androidx.annotation.NonNull;

/**
 * Stand-in for the MVVM base library's list-row view model: it knows the view model of its screen.
 */
public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }
}
