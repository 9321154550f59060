/*
 * Adds no members; password change replies carry only the base response fields.
 */
package sk.pelrira.crp.client.responses;

public class CSetPasswordResponse extends AResponse {

}
