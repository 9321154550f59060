// Stand-in for com.android.databinding:library 3.2.1 (not served): the component passed to bindings (no adapters are generated here).
package android.databinding;

public interface DataBindingComponent {
}
