/*
 * Contract for responses that expose one payload object of type T through getDto.
 */
package sk.pelrira.crp.client.responses;

public interface IDTOResponse<T> {
	T getDto();
}
