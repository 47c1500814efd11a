/*
 * Handles the image-code step of authentication: when a random-type auth progress arrives and the
 * option is on, it shows a RandCodeDialog over the current top activity, sends the entered code as
 * a secondary auth, and on a failure either resets the dialog for another try or closes it. init
 * must run before handleAuthProgress, because it stores the resources and SecuritySdkManager used
 * there and turns the option on. Dialog work is posted to GarsadexCore's main handler, so
 * GarsadexCore.init must have run as well.
 */
package com.garsadex.sdk.randcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.R;
import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.SecuritySdkManager;
import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFConstants;
import com.garsadex.sdk.base.SFRandCodeMessage;
import com.garsadex.sdk.base.SFSDKOptions;
import com.garsadex.sdk.lifecyclemonitor.Foreground;
import com.garsadex.sdk.randcode.dialog.RandCodeDialog;
import com.garsadex.sdk.randcode.util.DensityUtil;
import com.garsadex.sdk.utils.SFLogN;

import java.util.HashMap;
import java.util.Map;

public class RandCodeManager
{
    /**
     * A failure carrying this code keeps the dialog open for a retry; any other code closes it.
     */
    private final int randCodeErrCode = 75500308;

    private Resources resources = null;
    /**
     * The dialog shown most recently; replaced on each showRandDialog run and never reset to null,
     * so the checks below also test isShowing.
     */
    private RandCodeDialog randCodeDialog = null;
    private SFAuthResultListener authResultListener = null;
    private SecuritySdkManager sdkConfig = null;

    private static final class InstanceHolder
    {
        private static final RandCodeManager instance = new RandCodeManager();
    }

    private RandCodeManager(){}

    public static RandCodeManager getInstance()
    {
        return InstanceHolder.instance;
    }

    /**
     * Sets the random-code option to "1", which handleAuthProgress requires, and records the
     * screen density in DensityUtil.
     */
    public void init(Context context)
    {
        this.resources = context.getResources();
        sdkConfig = SecuritySdkManager.getInstance();
        DensityUtil.setDensity(context.getResources().getDisplayMetrics().density);
        sdkConfig.setOption(SFSDKOptions.OPTIONS_KEY_RAND_SDK, "1");
    }

    public void setAuthResultListener(SFAuthResultListener authResultListener)
    {
        this.authResultListener = authResultListener;
    }

    /**
     * Returns true only when all three hold: the type is AUTH_TYPE_RAND, SecuritySdkManager
     * reports the rand SDK enabled, and the option is still exactly "1". For example, a RAND
     * progress with the option later set to "0" falls through, closes any open dialog and returns
     * false so the caller handles it.
     */
    public boolean handleAuthProgress(SFAuthType authType, SFBaseMessage baseMessage)
    {
        if((authType == SFAuthType.AUTH_TYPE_RAND) && sdkConfig.isRandSdkEnabled() && TextUtils.equals("1", sdkConfig.getOption(SFSDKOptions.OPTIONS_KEY_RAND_SDK))){
            SFLogN.info("SdpRandCodeManager",  "handlerAuthProgress sdp rand");
            // The dialog is built later on the main thread, so true is returned before it appears.
            showRandDialog(baseMessage);
            return true;
        }
        //不是随机码认证时关闭随机码dialog
        if(randCodeDialog != null && randCodeDialog.isShowing())
        {
            randCodeDialog.dismiss();
        }
        return false;
    }

    /**
     * The request goes out only for non-empty input; a null or empty code shows a localized error
     * message instead.
     */
    private void doRandSecondaryAuth(final String authCode, SFAuthType authType)
    {
        SFLogN.info("SdpRandCodeManager",  "doRandSecondaryAuth rand");
        Map<String,String> params = new HashMap<>();
        params.put(SFConstants.AUTH_KEY_RANDCODE, authCode);

        if(!TextUtils.isEmpty(authCode))
        {
            SFLogN.info("SdpRandCodeManager",  "doRandSecondaryAuth start doSecondaryAuth");
            SFUemSDK.getInstance().doSecondaryAuth(authType, params);
        }
        else
        {
            showErrorMessage(resources.getString(R.string.rand_code_null_message));
        }
    }

    /**
     * Needs a top activity to own the alert; with none, the message is only logged.
     */
    private void showErrorMessage(String message)
    {
        Activity activityTop= Foreground.get().getTopActivity();
        if(activityTop == null) {
            SFLogN.error2("SdpRandCodeManager", "showErrorMessage fail", "topActivity is null");
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activityTop)
                .setTitle(resources.getString(R.string.info))
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dlg, int which)
                    {
                        dlg.dismiss();
                    }})
                .create();
        dialog.show();
    }

    /**
     * Returns true only when the open dialog absorbs the failure, i.e. its code matches
     * randCodeErrCode; a different code closes the dialog and returns false, as does the case with
     * no dialog showing, so the caller still reports the failure.
     */
    public boolean handleAuthFailed(final SFBaseMessage baseMessage)
    {
        if(randCodeDialog != null && randCodeDialog.isShowing())
        {
            if(baseMessage.mErrCode == randCodeErrCode)
            {
                GarsadexCore.getMainHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        SFLogN.info("SdpRandCodeManager",  "handlerAuthFailed randcode updateUI");
                        randCodeDialog.updateViewState(false,true);
                        randCodeDialog.resetInput();
                    }
                });
                return true;
            }
            else
            {
                SFLogN.info("SdpRandCodeManager",  "handlerAuthFailed show error:" + baseMessage.mErrStr);
                randCodeDialog.dismiss();
            }
        }
        return false;
    }

    /**
     * If no top activity exists when the posted task runs, no dialog appears and only a log entry
     * is written, although handleAuthProgress has already returned true.
     */
    private void showRandDialog(final SFBaseMessage baseMessage)
    {
        GarsadexCore.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                Activity activityTop= Foreground.get().getTopActivity();
                if(activityTop == null) {
                    SFLogN.error2("SdpRandCodeManager", "showRandDialog fail", "topActivity is null");
                    return;
                }

                // The cast relies on a RAND progress carrying an SFRandCodeMessage;
                // handleAuthProgress calls this only for AUTH_TYPE_RAND.
                SFRandCodeMessage randCodeMessage = (SFRandCodeMessage) baseMessage;
                // A dialog still showing from an earlier progress is closed before it is replaced.
                dismissRandDialog();
                randCodeDialog = new RandCodeDialog(
                        activityTop, R.layout.dialog_sdk_graph_check_sdp, randCodeMessage.getImageBytes());

                randCodeDialog.setTitle(resources.getString(R.string.rand_code_title));
                // The back key and touches outside the dialog do not close it.
                randCodeDialog.setCancelable(false);
                randCodeDialog.setOnRandDialogListener(new RandCodeDialog.OnRandDialogListener(){
                    @Override
                    public void onConfirm(String message, SFAuthType authType)
                    {
                        // The auth type sent comes from the dialog, not from the original progress
                        // message.
                        doRandSecondaryAuth(message, authType);
                    }

                    @Override
                    public void onBack(int errorCode,String msg)
                    {
                        SFLogN.info("SdpRandCodeManager", "OnRandDialogListener click onBack code:" + errorCode);
                        // Builds a RAND-typed failure from the dialog's code and text, reusing the
                        // original message's server info, and reports it to the listener set
                        // through setAuthResultListener.
                        SFBaseMessage backMessage = new SFBaseMessage(errorCode, SFAuthType.AUTH_TYPE_RAND.intValue(), msg, baseMessage.mServerInfo);
                        authResultListener.onAuthFailed(backMessage);
                    }
                });
                randCodeDialog.show();
            }
        });
    }

    /**
     * Does nothing when no dialog has been created or the last one is already hidden.
     */
    public void dismissRandDialog()
    {
        if(randCodeDialog != null && randCodeDialog.isShowing())
        {
            randCodeDialog.dismiss();
        }
    }


}
