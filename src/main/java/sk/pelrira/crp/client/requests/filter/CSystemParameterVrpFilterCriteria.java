/*
 * Filter criteria with one nullable Boolean, configurable, and no validation of its own.
 */
package sk.pelrira.crp.client.requests.filter;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CSystemParameterVrpFilterCriteria extends AFilterCriteria {

    private Boolean configurable;
}
