package me.andy.mvvmhabit.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the MVVM base library's subscription keeper: bus subscriptions are added when made
 * and removed (which ends them) when their owner goes away.
 */
public class RxSubscriptions {
    private static final CompositeDisposable SUBSCRIPTIONS = new CompositeDisposable();

    public static void add(Disposable subscription) {
        if (subscription != null) {
            SUBSCRIPTIONS.add(subscription);
        }
    }

    public static void remove(Disposable subscription) {
        if (subscription != null) {
            SUBSCRIPTIONS.remove(subscription);
        }
    }
}
