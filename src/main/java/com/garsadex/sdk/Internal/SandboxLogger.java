/*
 * Adapts the sandbox module's LogDelegate interface to SFLogN, so log output from sandbox code
 * lands in the SDK's own log with the same tag and level.
 */
package com.garsadex.sdk.Internal;

import com.garsadex.sdk.sandbox.log.LogDelegate;
import com.garsadex.sdk.utils.SFLogN;

/**
 * Installed as the SandboxLog delegate by GarsadexCore.initLogging. Every method passes its tag and
 * message unchanged to the SFLogN call of the same level.
 */
public class SandboxLogger implements LogDelegate
{
    @Override
    public void logError(String tag, String msg, Throwable throwable)
    {
        SFLogN.error(tag, msg, throwable);
    }

    /**
     * The methods that carry an extra cause string route it to the SFLogN methods ending in 2
     * (error2, warn2), not into msg.
     */
    @Override
    public void logErrorWithCause(String tag, String msg, String cause, Throwable throwable)
    {
        SFLogN.error2(tag, msg, cause, throwable);
    }

    /**
     * Like logErrorWithCause but without a throwable, so the three-argument error2 overload is
     * used.
     */
    @Override
    public void logErrorDetail(String tag, String msg, String cause)
    {
        SFLogN.error2(tag, msg, cause);
    }

    @Override
    public void logWarningDetail(String tag, String msg, String cause)
    {
        SFLogN.warn2(tag, msg, cause);
    }

    /**
     * Plain error without cause or throwable maps to the two-argument error overload.
     */
    @Override
    public void logErrorMessage(String tag, String msg)
    {
        SFLogN.error(tag, msg);
    }

    @Override
    public void logWarning(String tag, String msg)
    {
        SFLogN.warn(tag, msg);
    }


    @Override
    public void logInfo(String tag, String msg)
    {
        SFLogN.info(tag, msg);
    }

    /**
     * Unlike the other WithCause methods, this one has no cause string; the throwable goes to the
     * info overload that accepts one.
     */
    @Override
    public void logInfoWithCause(String tag, String msg, Throwable throwable)
    {
        SFLogN.info(tag, msg, throwable);
    }


    @Override
    public void logWarningWithCause(String tag, String msg, String cause, Throwable throwable)
    {
        SFLogN.warn2(tag, msg, cause, throwable);
    }

    @Override
    public void logDebug(String tag, String msg)
    {
        SFLogN.debug(tag, msg);
    }

    /**
     * The pattern and args array are passed through as received; any formatting is done by SFLogN,
     * and the same holds for the info and warning variants below.
     */
    @Override
    public void logDebugArgs(String tag, String msgpattern, Object... args)
    {
        SFLogN.debug(tag, msgpattern, args);
    }

    @Override
    public void logInfoArgs(String tag, String msgpattern, Object... args)
    {
        SFLogN.info(tag, msgpattern, args);
    }

    @Override
    public void logWarningArgs(String tag, String msgpattern, Object... args)
    {
        SFLogN.warn(tag, msgpattern, args);
    }
}
