// Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served): state kept in a ViewModelStore until it is cleared.
package android.arch.lifecycle;

public abstract class ViewModel {
    /** Called when the store that holds this model is cleared. */
    protected void onCleared() {
    }
}
