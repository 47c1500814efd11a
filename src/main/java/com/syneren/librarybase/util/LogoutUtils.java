/*
 * Clears local data on logout: the saved user goes first, then every collected-application row.
 */
package com.syneren.librarybase.util;

import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao;
import com.syneren.librarybase.sqlite.litepal.home.CollectApplicationListLitePal;

import org.litepal.LitePal;

/**
 * 退出登录后清除本地的用户及其收藏
 */
public final class LogoutUtils {
    private LogoutUtils() {
    }

    public static void onLogout() {
        UserInfoDao.getInstance().clear();
        // Deletes every row of the collection table.
        LitePal.deleteAll(CollectApplicationListLitePal.class);
    }
}
