/*
 * Adds no members; serves replies that need only what AResponse carries.
 */
package sk.pelrira.crp.client.responses;

public class CReturnValueResponse extends AResponse {

}
