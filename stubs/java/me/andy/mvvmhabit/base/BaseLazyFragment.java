package me.andy.mvvmhabit.base;

import androidx.databinding.ViewDataBinding;

/**
 * Stand-in for the MVVM base library's lazy fragment: a BaseFragment whose lazyLoad runs once, the
 * first time the fragment is resumed and not hidden.
 */
public abstract class BaseLazyFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {
    private boolean loaded;

    @Override
    public void onResume() {
        super.onResume();
        loadOnce();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadOnce();
    }

    private void loadOnce() {
        if (!loaded && isResumed() && !isHidden()) {
            loaded = true;
            lazyLoad();
        }
    }

    public void lazyLoad() {
    }
}
