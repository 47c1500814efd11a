/*
 * Both methods receive the Application and return a boolean for their phase.
 */
package com.syneren.librarybase.base;

import android.app.Application;

/**
 * A module's start-up work, which ModuleManager runs for each module listed in ModuleList: first
 * onInitAhead for every module, then onInitLow.
 */
public interface IModuleInit {
    boolean onInitAhead(Application application);

    boolean onInitLow(Application application);
}
