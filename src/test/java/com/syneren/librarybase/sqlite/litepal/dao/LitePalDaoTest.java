package com.syneren.librarybase.sqlite.litepal.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.syneren.librarybase.net.entity.home.ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean;
import com.syneren.librarybase.sqlite.litepal.home.ApplicationMobileVisitIdentLitePal;
import com.syneren.librarybase.sqlite.litepal.home.CollectApplicationListLitePal;
import com.syneren.librarybase.sqlite.litepal.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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
        assertNull(UserInfoDao.getInstance().getUserInfo());
        UserInfoDao.getInstance().saveUserInfo(user("2019001"));
        UserInfoDao.getInstance().saveUserInfo(user("2021088"));

        assertEquals("2021088", UserInfoDao.getInstance().getUserInfo().getStaffCode());
        UserInfoDao.getInstance().clear();
        assertNull(UserInfoDao.getInstance().getUserInfo());
    }

    @Test
    public void saveApplicationUpdatesTheRowOfItsCode() {
        ApplicationListLitePal dao = ApplicationListLitePal.getInstance();
        dao.saveApplication("OA001", "MOBILE_WEB", new MobileVisitIdentBean("old", null, null, null, null, null, null, null, null, null, null));
        dao.saveApplication("OA001", "MOBILE_PLATFORMAPP", new MobileVisitIdentBean(null, null, null, "/a/b", null, null, null, null, null, null, null));
        dao.saveApplication("URL", null, null);

        List<ApplicationMobileVisitIdentLitePal> rows = LitePal.where("applicationCode = ?", "OA001").find(ApplicationMobileVisitIdentLitePal.class);
        assertEquals(1, rows.size());
        assertEquals("/a/b", rows.get(0).getMyClassName());
        assertEquals("MOBILE_PLATFORMAPP", rows.get(0).getServiceType());
        assertNull(rows.get(0).getH5Url());
        assertNull(LitePal.where("applicationCode = ?", "URL").findFirst(ApplicationMobileVisitIdentLitePal.class));
    }

    @Test
    public void collectsAreOrderedUpdatedAndDeletedByBoundValues() {
        for (String code : new String[]{"B", "A", "O'Brien"}) {
            CollectApplicationListLitePal collect = new CollectApplicationListLitePal();
            collect.setApplicationCode(code);
            collect.setTime(code.equals("B") ? "1700000000002" : code.equals("A") ? "1700000000001" : "1700000000003");
            collect.save();
        }
        ContentValues values = new ContentValues();
        values.put("itemizeName", "办公服务");
        assertEquals(1, LitePal.updateAll(CollectApplicationListLitePal.class, values, "applicationCode = ?", "O'Brien"));
        assertEquals(1, LitePal.deleteAll(CollectApplicationListLitePal.class, "applicationCode = ?", "B"));

        List<String> codes = new ArrayList<>();
        for (CollectApplicationListLitePal collect : LitePal.order("time asc").find(CollectApplicationListLitePal.class)) {
            codes.add(collect.getApplicationCode() + ":" + collect.getItemizeName());
        }
        assertEquals(List.of("A:null", "O'Brien:办公服务"), codes);
    }
}
