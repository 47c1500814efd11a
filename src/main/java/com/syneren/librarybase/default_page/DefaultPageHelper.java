/*
 * A null list counts as empty; GONE rather than INVISIBLE also frees the page's layout space.
 */
package com.syneren.librarybase.default_page;

import android.view.View;

import java.util.List;

/**
 * 缺省页：列表为空时显示缺省页，否则隐藏
 */
public class DefaultPageHelper<T> {

    public void handleDefaultPage(List<T> list, View defaultPage) {
        defaultPage.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
