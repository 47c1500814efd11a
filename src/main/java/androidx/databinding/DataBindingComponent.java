package androidx.databinding;

/**
 * The app's data binding component, written as the build tools would generate it: the app has no
 * binding adapters that need an instance, so it declares none.
 */
public interface DataBindingComponent {
}
