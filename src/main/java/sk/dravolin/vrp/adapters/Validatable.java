/*
 * Single-method contract for objects that report whether their current state is valid.
 */
package sk.dravolin.vrp.adapters;

public interface Validatable {

    boolean isValid();
}
