package me.andy.mvvmhabit.binding.command;

/**
 * Stand-in for the MVVM base library's binding command: a view's event (a click) runs its action.
 */
public class BindingCommand<T> {
    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        execute.call();
    }
}
