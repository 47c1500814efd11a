/*
 * Contract for the receiver of sandbox log lines, with one method per level in plain,
 * cause-string, throwable and format-pattern forms. Of these, SandboxLog calls only logDebug,
 * logInfo, logWarning and logErrorMessage.
 */
package com.garsadex.sdk.sandbox.log;

/**
 * Where the sandbox's log lines go; GarsadexCore installs SandboxLogger.
 */
public interface LogDelegate {
    void logError(String tag, String msg, Throwable throwable);

    void logErrorWithCause(String tag, String msg, String cause, Throwable throwable);

    void logErrorDetail(String tag, String msg, String cause);

    void logWarningDetail(String tag, String msg, String cause);

    void logErrorMessage(String tag, String msg);

    void logWarning(String tag, String msg);

    void logInfo(String tag, String msg);

    void logInfoWithCause(String tag, String msg, Throwable throwable);

    void logWarningWithCause(String tag, String msg, String cause, Throwable throwable);

    void logDebug(String tag, String msg);

    /**
     * msgpattern is a format pattern that is filled from args.
     */
    void logDebugArgs(String tag, String msgpattern, Object... args);

    void logInfoArgs(String tag, String msgpattern, Object... args);

    void logWarningArgs(String tag, String msgpattern, Object... args);
}
