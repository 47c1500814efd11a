/*
 * Moves a RecyclerView back to its first item.
 */
package com.syneren.librarybase.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表回到顶部
 */
public final class ScrollToTopHelper {
    private static final ScrollToTopHelper INSTANCE = new ScrollToTopHelper();

    private ScrollToTopHelper() {
    }

    public static ScrollToTopHelper getInstance() {
        return INSTANCE;
    }

    public void scrollToTop(RecyclerView recyclerView) {
        // Jumps straight to position 0 with no animation.
        recyclerView.scrollToPosition(0);
    }
}
