/*
 * ActivityX5Binding.setVariable accepts only the viewModel id, 1; any other id returns false.
 */
package com.syneren.library_x5;

/**
 * The module's data binding variable ids, written as the build tools would generate them.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
