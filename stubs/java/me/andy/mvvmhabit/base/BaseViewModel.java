package me.andy.mvvmhabit.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the MVVM base library's view model: it observes its host's lifecycle (onCreate runs
 * when the host is created) and hands out the host as the lifecycle provider that requests bind to.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleObserver {
    private WeakReference<LifecycleProvider> lifecycle;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Makes the view model of the type that the host's class names as the second type argument of
     * its base class (a plain BaseViewModel when it names BaseViewModel) and joins it to the host.
     */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM of(LifecycleProvider host, Application application) {
        Class<?> hostClass = host.getClass();
        while (!(hostClass.getGenericSuperclass() instanceof ParameterizedType)) {
            hostClass = hostClass.getSuperclass();
        }
        Type type = ((ParameterizedType) hostClass.getGenericSuperclass()).getActualTypeArguments()[1];
        Class<VM> modelClass = (Class<VM>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        BaseViewModel<?> viewModel = new ViewModelProvider((ViewModelStoreOwner) host,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(modelClass);
        viewModel.lifecycle = new WeakReference<>(host);
        ((LifecycleOwner) host).getLifecycle().addObserver(viewModel);
        return (VM) viewModel;
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycle == null ? null : lifecycle.get();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
    }
}
