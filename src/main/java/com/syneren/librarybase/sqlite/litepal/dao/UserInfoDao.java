/*
 * Keeps at most one logged-in user in the UserInfo table: saving always clears the table first,
 * and reading returns the first row or null when the table is empty.
 */
package com.syneren.librarybase.sqlite.litepal.dao;

import com.syneren.librarybase.sqlite.litepal.user.UserInfo;

import org.litepal.LitePal;

/**
 * 登录用户的存取；只保存一个用户
 */
public final class UserInfoDao {
    private static final UserInfoDao INSTANCE = new UserInfoDao();

    private UserInfoDao() {
    }

    public static UserInfoDao getInstance() {
        return INSTANCE;
    }

    //未登录时为 null
    public UserInfo getUserInfo() {
        // where() with no conditions matches every row, so this is simply the first row, or null
        // when nothing has been saved.
        return LitePal.where().findFirst(UserInfo.class);
    }

    public void saveUserInfo(UserInfo userInfo) {
        // Clearing before the save is what keeps the table to a single user; without it each login
        // would add another row.
        clear();
        userInfo.save();
    }

    public void clear() {
        LitePal.deleteAll(UserInfo.class);
    }
}
