/*
 * Callbacks reporting, by field resource id, whether a field passed validation.
 */
package sk.dravolin.vrp.crypto;

public interface FieldValidationListener {
    void onFieldValid(int fieldResourceId);

    void onFieldInvalid(int fieldResourceId);
}
