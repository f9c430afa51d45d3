package android.databinding;

/**
 * The component that DataBindingUtil and each binding class take. The data-binding compiler
 * normally generates it with a getter per instance binding adapter; the app's layouts use only
 * static adapters, so it has no members.
 */
public interface DataBindingComponent {
}
