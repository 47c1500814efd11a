/*
 * Ids that data binding uses for this module's bindable variables; 0 stands for all of them.
 */
package com.syneren.library_baidumap;

/**
 * The data binding variable ids of this module, as the build tools would generate them.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
