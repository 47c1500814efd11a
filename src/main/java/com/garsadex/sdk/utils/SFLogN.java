/*
 * Static SDK logger in which every public log call ends in write. write filters by level, may echo
 * the line to the Android log and appends it to a file under the path that init sets. The level
 * and mode are volatile fields read on each write, while the base path is set under the class
 * lock. packLog zips that log directory plus an optional extra file. Before init, lines reach only
 * the Android log and packLog finds no log files.
 */
package com.garsadex.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The SDK's log. Lines go to sdk.log in getSDKLogDir() once init has run; in log mode 2 (or before
 * init) they also go to the Android log. Lines below the level set by setLogLevelNative are
 * dropped.
 */
public final class SFLogN {
    private static final String TAG = "SFLogN";
    /**
     * The default is INFO, so debug lines are dropped until setLogLevelNative lowers the level;
     * Log's constants run from VERBOSE 2 to ERROR 6.
     */
    private static volatile int sLevel = Log.INFO;
    /**
     * Only the value 2 is tested; any other value means the file alone, once init has run.
     */
    private static volatile int sLogMode = 1;
    /**
     * Null until init; write and packLog read it while holding the class lock.
     */
    private static String sBasePath;

    private SFLogN() {
    }

    public static synchronized void init(Context context) {
        // A second init replaces the path, and files already written stay where they were.
        sBasePath = context.getFilesDir().getAbsolutePath() + "/garsadex/";
    }

    public static String getLogBasePath() {
        return sBasePath;
    }

    public static String getSDKLogDir() {
        // Null before init, and "<files dir>/garsadex/log" after.
        return sBasePath == null ? null : sBasePath + "log";
    }

    public static void updateLogMode(Context context, int mode) {
        // The context argument is not used.
        sLogMode = mode;
    }

    public static void setLogLevelNative(int level) {
        sLevel = level;
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    /**
     * Formatting happens before write checks the level, so a dropped debug line still costs a
     * String.format.
     */
    public static void debug(String tag, String pattern, Object... args) {
        write(Log.DEBUG, tag, format(pattern, args), null);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public static void info(String tag, String pattern, Object... args) {
        write(Log.INFO, tag, format(pattern, args), null);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        write(Log.WARN, tag, msg, t);
    }

    public static void warn(String tag, String pattern, Object... args) {
        write(Log.WARN, tag, format(pattern, args), null);
    }

    /**
     * The cause text follows ", cause: ", and a null cause prints as "null".
     */
    public static void warn2(String tag, String msg, String cause) {
        write(Log.WARN, tag, msg + ", cause: " + cause, null);
    }

    public static void warn2(String tag, String msg, String cause, Throwable t) {
        write(Log.WARN, tag, msg + ", cause: " + cause, t);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void error2(String tag, String msg, String cause) {
        write(Log.ERROR, tag, msg + ", cause: " + cause, null);
    }

    public static void error2(String tag, String msg, String cause, Throwable t) {
        write(Log.ERROR, tag, msg + ", cause: " + cause, t);
    }

    /**
     * Zips the SDK's log files and the given file into one archive. A directory argument is where
     * the archive is written; otherwise it goes to the log base path. Returns "" on failure.
     */
    public static synchronized String packLog(String path) {
        // With a null path, only the SDK log directory is packed.
        File given = path == null ? null : new File(path);
        List<File> files = new ArrayList<>();
        // listFiles gives null when the directory is missing, and then only the given file is
        // packed.
        File[] logs = sBasePath == null ? null : new File(getSDKLogDir()).listFiles();
        if (logs != null) {
            files.addAll(Arrays.asList(logs));
        }
        // A path that is neither a file nor a directory adds nothing, and the archive then goes to
        // the base path.
        if (given != null && given.isFile()) {
            files.add(given);
        }
        File dir = given != null && given.isDirectory() ? given : new File(String.valueOf(sBasePath));
        // The millisecond time in the file name keeps successive archives apart.
        File zip = new File(dir, "sdk_log_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                // Entries are named by file name only, so two files with the same name make
                // putNextEntry throw a ZipException, an IOException that fails the whole pack.
                out.putNextEntry(new ZipEntry(file.getName()));
                Files.copy(file.toPath(), out);
                out.closeEntry();
            }
        } catch (IOException e) {
            // The failure is logged through write, which re-enters the class lock this method
            // already holds.
            error(TAG, "packLog failed", e);
            return "";
        }
        return zip.getAbsolutePath();
    }

    private static String format(String pattern, Object... args) {
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return pattern + " " + Arrays.toString(args);
        }
    }

    private static synchronized void write(int level, String tag, String msg, Throwable t) {
        // With the default INFO level, debug (3) is dropped, while info (4) through error (6)
        // pass.
        if (level < sLevel) {
            return;
        }
        String text = t == null ? msg : msg + '\n' + Log.getStackTraceString(t);
        // Before init there is no file to write to, so the Android log is the only output whatever
        // the mode.
        if (sLogMode == 2 || sBasePath == null) {
            Log.println(level, tag, text);
        }
        if (sBasePath == null) {
            return;
        }
        File dir = new File(getSDKLogDir());
        // Calling mkdirs on every line recreates a deleted log directory; its result is ignored,
        // and a failure shows up as the FileWriter's IOException.
        dir.mkdirs();
        // Opened in append mode, and nothing here rotates or trims the file.
        try (FileWriter out = new FileWriter(new File(dir, "sdk.log"), true)) {
            // Month-day time down to milliseconds, formatted with the US locale so the digits stay
            // ASCII.
            String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // The level letter is "VDIWE" indexed by level minus VERBOSE (2), so WARN (5) gives
            // index 3, 'W', and the line reads "W/tag: msg".
            out.write(time + " " + "VDIWE".charAt(Math.max(0, level - Log.VERBOSE)) + "/" + tag + ": " + text + "\n");
        } catch (IOException e) {
            // When the file can't be written, the line falls back to the Android log.
            Log.println(level, tag, text);
        }
    }
}
