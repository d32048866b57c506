// Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime, not served here).
// The app declares no binding adapters that need instances, so the component carries no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
