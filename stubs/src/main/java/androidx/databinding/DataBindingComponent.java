// Stand-in for the unserved data-binding runtime (androidx.databinding:databinding-runtime).
package androidx.databinding;

/** The component handed to bindings; the app has no binding adapters, so it is empty. */
public interface DataBindingComponent {
}
