// Stand-in for androidx.databinding.ViewStubProxy (the data-binding runtime, not served here):
// wraps a ViewStub of a binding layout; once the stub inflates, binds the inflated layout (when it
// is a data-binding layout) and rebinds the containing binding.
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

public class ViewStubProxy {
    private ViewStub mViewStub;
    private ViewDataBinding mViewDataBinding;
    private View mRoot;
    private ViewDataBinding mContainingBinding;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener((stub, inflated) -> {
            mRoot = inflated;
            mViewDataBinding = DataBindingUtil.bind(
                    mContainingBinding == null ? null : mContainingBinding.mBindingComponent,
                    inflated, stub.getLayoutResource());
            mViewStub = null;
            if (mContainingBinding != null) {
                mContainingBinding.invalidateAll();
                mContainingBinding.forceExecuteBindings();
            }
        });
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** True once the stub has been inflated. */
    public boolean isInflated() {
        return mRoot != null;
    }

    /** The stub, or null after it has been inflated. */
    public ViewStub getViewStub() {
        return mViewStub;
    }

    /** The binding of the inflated layout; null before inflation or for a plain layout. */
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
