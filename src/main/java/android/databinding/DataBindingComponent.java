package android.databinding;

/**
 * The app's binding component (data binding's generated type); the app has no instance binding
 * adapters, so it is empty.
 */
public interface DataBindingComponent {
}
