/*
 * Upserts one row of open-method data per applicationCode. saveApplication looks up an existing
 * ApplicationMobileVisitIdentLitePal by code, creates one when none exists, overwrites all eleven
 * open-method fields from the bean, and saves. Repeated calls with the same code therefore update
 * a single row instead of adding rows, and the last bean saved wins.
 */
package com.syneren.librarybase.sqlite.litepal.dao;

import com.syneren.librarybase.net.entity.home.ApplicationListEntity;
import com.syneren.librarybase.sqlite.litepal.home.ApplicationMobileVisitIdentLitePal;

import org.litepal.LitePal;

/**
 * 保存应用的打开方式，每个 applicationCode 一行（Launcher.loadAndOpen 读取）
 */
public final class ApplicationListLitePal {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final ApplicationListLitePal INSTANCE = new ApplicationListLitePal();

    private ApplicationListLitePal() {
    }

    public static ApplicationListLitePal getInstance() {
        return INSTANCE;
    }

    //没有打开方式（如网址类轮播图）时不保存
    public void saveApplication(String applicationCode, String serviceType, ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean bean) {
        // A missing code or bean writes nothing and leaves any earlier row for that code
        // unchanged.
        if (applicationCode == null || bean == null) {
            return;
        }
        // findFirst returns null when no row has this code, and a new row is then prepared;
        // applicationCode is set only on creation, because an existing row already matches it.
        ApplicationMobileVisitIdentLitePal row = LitePal.where("applicationCode = ?", applicationCode).findFirst(ApplicationMobileVisitIdentLitePal.class);
        if (row == null) {
            row = new ApplicationMobileVisitIdentLitePal();
            row.setApplicationCode(applicationCode);
        }
        // Every field is copied even when the bean's value is null, so a field the server leaves
        // out clears what was stored before.
        row.setH5Url(bean.getH5Url());
        row.setAndroidPacketName(bean.getAndroidPacketName());
        row.setAndroidDownUrl(bean.getAndroidDownUrl());
        // The bean's className is stored under myClassName.
        row.setMyClassName(bean.getClassName());
        row.setWxAppId(bean.getWxAppId());
        row.setUserName(bean.getUserName());
        row.setPath(bean.getPath());
        row.setEnvironment(bean.getEnvironment());
        row.setH5UrlOpenWay(bean.getH5UrlOpenWay());
        row.setAndroidThelf(bean.getAndroidThelf());
        row.setStartPage(bean.getStartPage());
        // LitePal's save inserts a new row or updates the one that was loaded, so the same call
        // serves both cases.
        row.save();
    }
}
