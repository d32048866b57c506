// Stand-in for androidx.databinding.DataBinderMapper (the data-binding runtime, not served here):
// turns an inflated layout into its generated binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** Binding for a single-root layout, or null when this mapper does not know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** Binding for a layout whose root is several views (a merge), or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Mappers of the libraries this one depends on; they are asked as well. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
