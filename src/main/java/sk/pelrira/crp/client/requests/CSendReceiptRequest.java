/*
 * Secured request carrying a CSendReceiptRequestDto from this same package, with no members.
 */
package sk.pelrira.crp.client.requests;

public class CSendReceiptRequest extends CDTOSecuredRequest<CSendReceiptRequestDto> {

}
