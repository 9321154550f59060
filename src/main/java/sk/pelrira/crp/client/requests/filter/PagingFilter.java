/*
 * Holds two nullable Long paging values, result set start and count, as a Serializable bean.
 */
package sk.pelrira.crp.client.requests.filter;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PagingFilter implements Serializable {

    private Long resultSetCount;

    private Long resultSetStart;

}
