/*
 * A public, mutable static array of fully qualified class names, holding one entry.
 */
package com.syneren.librarybase.module;

/**
 * The modules whose start-up work (IModuleInit) ModuleManager runs, in this order.
 */
public class ModuleList {
    public static String[] classNames = {"com.syneren.librarybase.base.BaseModuleInit"};
}
