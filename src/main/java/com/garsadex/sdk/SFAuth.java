/*
 * Gives callers an authentication facade bound to the one SecuritySdkManager passed in at
 * construction. Each method forwards its arguments unchanged to that manager and adds no checks,
 * threading or state of its own, so what happens on null or empty input is left to the manager.
 */
package com.garsadex.sdk;

import com.garsadex.sdk.base.SFRegetRandCodeListener;
import com.garsadex.sdk.base.SFRegetSmsListener;

import java.util.Map;

/**
 * 身份认证构造
 */
public final class SFAuth {

    /**
     * Set once by the constructor and never replaced, so all calls on one SFAuth reach the same
     * manager.
     */
    private final SecuritySdkManager mSecuritySdkManager;

    public SFAuth(SecuritySdkManager securitySdkManager) {
        mSecuritySdkManager = securitySdkManager;
    }


    /**
     * 校验码过程中来回重新获取校验码
     *
     * @param regetRandCodeListener 重新获取校验码监听
     */
    public void regetRandCode(SFRegetRandCodeListener regetRandCodeListener) {
        mSecuritySdkManager.regetRandCode(regetRandCodeListener);
    }


    /**
     * 重新获取短信验证码
     */
    public void regetSmsCode(SFRegetSmsListener listener) {
        mSecuritySdkManager.regetSmsCode(listener);
    }

    /**
     * 请求使用证书的身份认证
     */
    public void startCertAuth(String authServer, String path, String password) {
        mSecuritySdkManager.loginWithCertificate(authServer, path, password);
    }


    /**
     * 发送第一因子身份认证
     */
    public void startPrimaryAuth(String authServer, String userName, String content) {
        mSecuritySdkManager.loginWithUserContent(authServer, userName, content);
    }


    /**
     * 请求第三方身份认证
     *
     * @param authServer 第三方认证服务地址
     */
    public void startThirdAuth(String authServer, Map<String, String> params) {
        mSecuritySdkManager.loginWithDingTalk(authServer, params);
    }


}
