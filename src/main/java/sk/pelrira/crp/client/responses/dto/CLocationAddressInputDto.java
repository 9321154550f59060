/*
 * Adds nothing to AAddressInputDto; it gives this input address a type of its own.
 */
package sk.pelrira.crp.client.responses.dto;

public class CLocationAddressInputDto extends AAddressInputDto {

}
