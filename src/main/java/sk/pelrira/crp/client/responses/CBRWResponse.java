/*
 * Generic list response: a list of Serializable results with an Integer result count and a Long
 * total count.
 */
package sk.pelrira.crp.client.responses;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CBRWResponse<T extends Serializable> extends AResponse {

    private Integer resultCount;

    private Long resultTotalCount;

    private List<T> results;
}
