package me.andy.mvvmhabit.util;

/**
 * Stand-in for the MVVM base library's other name of its logger: the same as LogUtil.
 */
public final class Logger {
    public static void log(Object message) {
        LogUtil.log(message);
    }
}
