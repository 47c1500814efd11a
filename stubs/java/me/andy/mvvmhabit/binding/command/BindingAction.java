package me.andy.mvvmhabit.binding.command;

/**
 * Stand-in for the MVVM base library's binding action: what a BindingCommand runs.
 */
public interface BindingAction {
    void call();
}
