/*
 * Checks that ModuleManager keeps initialising the remaining modules when one class name in
 * ModuleList cannot be loaded. The list is swapped for an unknown name followed by RecordingInit,
 * and both init phases run. The shared calls list must then hold exactly one "ahead" followed by
 * one "low".
 */
package com.syneren.librarybase.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syneren.librarybase.base.IModuleInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {
    /**
     * Static, so the records do not depend on which instance ModuleManager creates from the class
     * name.
     */
    static final List<String> calls = new ArrayList<>();

    public static class RecordingInit implements IModuleInit {
        @Override
        public boolean onInitAhead(Application application) {
            // List.add returns true, so the hook both records the call and reports success.
            return calls.add("ahead");
        }

        @Override
        public boolean onInitLow(Application application) {
            return calls.add("low");
        }
    }

    @Test
    public void goesOnPastAModuleClassItCannotLoad() {
        String[] modules = ModuleList.classNames;
        ModuleList.classNames = new String[]{"com.syneren.NoSuchModuleInit", RecordingInit.class.getName()};
        try {
            ModuleManager.getInstance().initModulesAhead(RuntimeEnvironment.getApplication());
            ModuleManager.getInstance().initModulesLow(RuntimeEnvironment.getApplication());
        } finally {
            // classNames is a shared static, so it is restored in finally to keep the fake list
            // from leaking into other tests even if init throws.
            ModuleList.classNames = modules;
        }
        assertEquals(List.of("ahead", "low"), calls);
    }
}
