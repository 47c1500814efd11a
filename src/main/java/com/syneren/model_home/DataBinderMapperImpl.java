/*
 * Maps a layout id to the matching home-module binding class, so that inflating one of these six
 * layouts through data binding returns a binding whose views are already looked up. Only
 * single-root layouts are handled. The multi-root form, lookup by tag and id-to-name conversion
 * always give null or 0.
 */
package com.syneren.model_home;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syneren.model_home.databinding.ActivitySweepLoginBinding;
import com.syneren.model_home.databinding.FragmentHomeBinding;
import com.syneren.model_home.databinding.FragmentInformationBinding;
import com.syneren.model_home.databinding.FragmentInformationViewPagerBinding;
import com.syneren.model_home.databinding.FragmentRecommendBinding;
import com.syneren.model_home.databinding.FragmentWorkBinding;

/**
 * The module's data binding mapper, written as the build tools would generate it: it binds the
 * home tab's page layouts and the portal sign-in page.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Layouts are matched by comparing R.layout ids one after another, and each binding
        // constructor finds its own views.
        if (layoutId == R.layout.fragment_home) {
            return new FragmentHomeBinding(component, view);
        } else if (layoutId == R.layout.fragment_work) {
            return new FragmentWorkBinding(component, view);
        } else if (layoutId == R.layout.fragment_information) {
            return new FragmentInformationBinding(component, view);
        } else if (layoutId == R.layout.fragment_information_view_pager) {
            return new FragmentInformationViewPagerBinding(component, view);
        } else if (layoutId == R.layout.fragment_recommend) {
            return new FragmentRecommendBinding(component, view);
        } else if (layoutId == R.layout.activity_sweep_login) {
            return new ActivitySweepLoginBinding(component, view);
        }
        // Any layout id not listed above gets null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here is bound from several root views, so the array form always gives null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // No layout is found by tag; every tag gives 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
