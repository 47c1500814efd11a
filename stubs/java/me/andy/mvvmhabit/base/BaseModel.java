package me.andy.mvvmhabit.base;

/**
 * Stand-in for the MVVM base library's model type, the type parameter of BaseViewModel.
 */
public class BaseModel {
}
