/*
 * Tests two LitePal-backed DAOs against Robolectric's database. UserInfoDao holds at most one
 * user: saving a second user replaces the first, and clear leaves none. ApplicationListLitePal
 * keeps one ApplicationMobileVisitIdentLitePal row per applicationCode and overwrites it on each
 * save. A save with a null type and a null bean writes nothing.
 */
package com.syneren.librarybase.sqlite.litepal.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syneren.librarybase.net.entity.home.ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean;
import com.syneren.librarybase.sqlite.litepal.home.ApplicationMobileVisitIdentLitePal;
import com.syneren.librarybase.sqlite.litepal.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LitePalDaoTest {

    private static UserInfo user(String staffCode) {
        UserInfo user = new UserInfo();
        user.setStaffCode(staffCode);
        return user;
    }

    @Test
    public void userInfoDaoKeepsOnlyTheLastUserUntilCleared() {
        // With no row stored, getUserInfo returns null rather than throwing.
        assertNull(UserInfoDao.getInstance().getUserInfo());
        UserInfoDao.getInstance().saveUserInfo(user("2019001"));
        UserInfoDao.getInstance().saveUserInfo(user("2021088"));

        // Only the last saved staff code is returned, not the first one.
        assertEquals("2021088", UserInfoDao.getInstance().getUserInfo().getStaffCode());
        UserInfoDao.getInstance().clear();
        assertNull(UserInfoDao.getInstance().getUserInfo());
    }

    @Test
    public void saveApplicationUpdatesTheRowOfItsCode() {
        ApplicationListLitePal dao = ApplicationListLitePal.getInstance();
        dao.saveApplication("OA001", "MOBILE_WEB", new MobileVisitIdentBean("old", null, null, null, null, null, null, null, null, null, null));
        // A second save for OA001 with a different type must update the row in place. One row
        // remains, it holds /a/b, and the "old" value from the first bean is gone because the new
        // bean leaves that field null.
        dao.saveApplication("OA001", "MOBILE_PLATFORMAPP", new MobileVisitIdentBean(null, null, null, "/a/b", null, null, null, null, null, null, null));
        // With no service type and no bean, no row is written for the code URL, as the last
        // assertion shows.
        dao.saveApplication("URL", null, null);

        List<ApplicationMobileVisitIdentLitePal> rows = LitePal.where("applicationCode = ?", "OA001").find(ApplicationMobileVisitIdentLitePal.class);
        assertEquals(1, rows.size());
        assertEquals("/a/b", rows.get(0).getMyClassName());
        assertNull(rows.get(0).getH5Url());
        assertNull(LitePal.where("applicationCode = ?", "URL").findFirst(ApplicationMobileVisitIdentLitePal.class));
    }
}
