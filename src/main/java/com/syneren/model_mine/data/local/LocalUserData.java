/*
 * A static helper with no instances; clear wipes the stored user info through UserInfoDao.
 */
package com.syneren.model_mine.data.local;

import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao;

/**
 * 本地保存的用户数据
 */
public final class LocalUserData {
    private LocalUserData() {
    }

    public static void clear() {
        UserInfoDao.getInstance().clear();
    }
}
