package me.andy.mvvmhabit.bus;

/**
 * Stand-in for the MVVM base library's other name of its event bus: the same bus as RxBus.
 */
public final class EventBus {
    public static RxBus getDefault() {
        return RxBus.getDefault();
    }
}
