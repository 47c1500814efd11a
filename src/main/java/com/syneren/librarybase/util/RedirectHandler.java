/*
 * Routes a configuration entry by its redirect type. APPLICATION goes to
 * Launcher.openByOfflineType with the application's base context, URL opens the redirect action
 * through WebNavigator, and DEFAULT treats the action as a built-in command. Any other type does
 * nothing.
 */
package com.syneren.librarybase.util;

import com.syneren.librarybase.net.entity.ConfigEntity;

import me.andy.mvvmhabit.base.BaseApplication;
import me.andy.mvvmhabit.util.Logger;

public class RedirectHandler {
    // 单例实现
    private static final RedirectHandler INSTANCE = new RedirectHandler();

    public static RedirectHandler getInstance() {
        return INSTANCE;
    }

    private RedirectHandler() {
    }

    // 核心调度入口：根据 ListBean 中的跳转类型进行分发
    public void dispatchRedirect(ConfigEntity.ListBean configItem) {
        Logger.log(configItem);
        String type = configItem.getRedirectType();

        if ("APPLICATION".equals(type)) {
            // The redirect action is passed as the applicationCode and the widget name as the
            // title.
            Launcher.getInstance().openByOfflineType(
                    BaseApplication.getInstance().getBaseContext(),
                    configItem.getServiceType(),
                    configItem.getRedirectAction(),
                    configItem.getWidgetName(),
                    configItem.getMobileVisitIdent(),
                    configItem.getOnlineAndOfflineTypes());
        }
        else if ("URL".equals(type)) {
            WebNavigator.getInstance().open(configItem.getRedirectAction());
        }
        else if ("DEFAULT".equals(type)) {
            // 内置动作处理
            String action = configItem.getRedirectAction();
            // A null action makes this switch throw NullPointerException.
            switch (action) {
                case "FEEDBACK":
                    break;
            }
        }
    }
}
