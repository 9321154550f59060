/*
 * Generic response that wraps a single Serializable dto and exposes it through IDTOResponse.
 */
package sk.pelrira.crp.client.responses;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class ADTOResponse<T extends Serializable> extends AResponse implements IDTOResponse<T> {

    private T dto;

}
