// Stand-in for android.arch.core:common 1.1.1 (not served): the function that the served Transformations.map applies.
package android.arch.core.util;

public interface Function<I, O> {
    O apply(I input);
}
