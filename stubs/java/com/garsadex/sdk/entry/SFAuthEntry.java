package com.garsadex.sdk.entry;

import android.util.Base64;

import com.garsadex.sdk.SFSecuritySDK;
import com.garsadex.sdk.base.SFAuthErrorCode;
import com.garsadex.sdk.base.SFAuthMode;
import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFConstants;
import com.garsadex.sdk.base.SFRandCodeMessage;
import com.garsadex.sdk.base.SFRegetRandCodeListener;
import com.garsadex.sdk.base.SFRegetSmsListener;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the engine's authentication entry. Each step is a request to the gateway; its
 * reply is a failure, a next step ("next": an SFAuthType name, with the code image for
 * AUTH_TYPE_RAND) or success, after which the engine goes online.
 */
public class SFAuthEntry {
    private final SFSecuritySDK mSdk;
    private volatile SFAuthStatus mStatus = SFAuthStatus.AuthStatusNone;
    private volatile String mLineUrl;
    private volatile String mSession;

    public SFAuthEntry(SFSecuritySDK sdk) {
        mSdk = sdk;
    }

    public void startPrimaryAuth(String lineUrl, SFAuthType authType, Map<String, String> params, SFAuthMode mode) {
        startPrimaryAuth(lineUrl, pathOf(authType), params, mode);
    }

    public void startPrimaryAuth(String lineUrl, String authPath, Map<String, String> params, SFAuthMode mode) {
        mLineUrl = lineUrl;
        mSession = null;
        mStatus = SFAuthStatus.AuthStatusNone;
        send(authPath.startsWith("/") ? authPath : "/" + authPath, params);
    }

    public void doSecondaryAuth(SFAuthType authType, Map<String, String> params) {
        send(pathOf(authType), params);
    }

    public SFAuthStatus getAuthStatus() {
        return mStatus;
    }

    public String getLineUrl() {
        return mLineUrl;
    }

    public String getSession() {
        return mStatus == SFAuthStatus.AuthStatusAuthOk ? mSession : null;
    }

    /**
     * Forgets the logged-in session and returns it (null when not logged in).
     */
    public String endSession() {
        String session = getSession();
        mSession = null;
        mStatus = SFAuthStatus.AuthStatusNone;
        return session;
    }

    public void reGetSmsCode(final SFRegetSmsListener listener) {
        mSdk.call(mLineUrl + SFConstants.AUTH_PATH_SMS1, SFSecuritySDK.params("session", mSession, "action", "resend"),
                reply -> listener.onRegetSmsCode(reply.optInt("code") == SFSecuritySDK.CODE_OK, SFSecuritySDK.message(reply, mLineUrl)));
    }

    public void reGetRandCode(final SFRegetRandCodeListener listener) {
        mSdk.call(mLineUrl + SFConstants.AUTH_PATH_RANDCODE, SFSecuritySDK.params("session", mSession, "action", "refresh"),
                reply -> listener.onRegetRandCode(reply.optInt("code") == SFSecuritySDK.CODE_OK, message(reply)));
    }

    private void send(String path, Map<String, String> authParams) {
        Map<String, String> params = new HashMap<>(authParams);
        params.putAll(mSdk.loginParams());
        params.put("session", mSession);
        String certPath = params.remove(SFConstants.AUTH_KEY_CERT_PATH);
        if (certPath != null) {
            try {
                params.put("svpn_cert_data", new String(Files.readAllBytes(new File(certPath).toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                SFAuthResultListener listener = mSdk.getAuthResultListener();
                if (listener != null) {
                    listener.onAuthFailed(new SFBaseMessage(SFAuthErrorCode.AUTH_ERROR_CERTIFICATE_NOT_EXIST.intValue(), "没有对应的证书: " + certPath, mLineUrl));
                }
                return;
            }
        }
        mSdk.call(mLineUrl + path, params, this::onReply);
    }

    private void onReply(JSONObject reply) {
        mSession = reply.optString("session", mSession);
        SFAuthResultListener listener = mSdk.getAuthResultListener();
        String next = reply.optString("next");
        if (reply.optInt("code") != SFSecuritySDK.CODE_OK) {
            if (listener != null) {
                listener.onAuthFailed(SFSecuritySDK.message(reply, mLineUrl));
            }
        } else if (!next.isEmpty()) {
            mStatus = SFAuthStatus.AuthStatusPrimaryAuthOK;
            if (listener != null) {
                listener.onAuthProgress(SFAuthType.valueOf(next), message(reply));
            }
        } else {
            mStatus = SFAuthStatus.AuthStatusAuthOk;
            if (listener != null) {
                listener.onAuthSuccess(SFSecuritySDK.message(reply, mLineUrl));
            }
            mSdk.goOnline(mLineUrl, mSession);
        }
    }

    private SFBaseMessage message(JSONObject reply) {
        String image = reply.optString("image");
        return image.isEmpty() ? SFSecuritySDK.message(reply, mLineUrl)
                : new SFRandCodeMessage(Base64.decode(image, Base64.DEFAULT), reply.optString("msg"), mLineUrl);
    }

    private static String pathOf(SFAuthType authType) {
        switch (authType) {
            case AUTH_TYPE_CERTIFICATE:
                return SFConstants.AUTH_PATH_CERTIFICATE;
            case AUTH_TYPE_PRIMARY_SMS_PRE:
            case AUTH_TYPE_PRIMARY_SMS:
                return SFConstants.AUTH_PATH_SMS1;
            case AUTH_TYPE_RAND:
                return SFConstants.AUTH_PATH_RANDCODE;
            case AUTH_TYPE_FORGET_PWD_PRE:
                return SFConstants.AUTH_PATH_RENEW_PWD;
            default:
                return SFConstants.AUTH_PATH_PASSWORD;
        }
    }
}
