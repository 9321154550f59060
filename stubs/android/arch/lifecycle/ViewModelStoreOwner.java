// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served): what holds a ViewModelStore (support Fragment, FragmentActivity).
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
