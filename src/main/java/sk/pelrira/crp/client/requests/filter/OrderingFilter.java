package sk.pelrira.crp.client.requests.filter;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OrderingFilter implements Serializable {

    private String orderColumn;

    private String orderDirection;

}
