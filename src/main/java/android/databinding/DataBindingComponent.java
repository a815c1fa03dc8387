package android.databinding;

/**
 * The component a data-binding build generates for the app. The app declares no instance binding
 * adapters, so it has no getters; the binding classes only pass it along.
 */
public interface DataBindingComponent {
}
