/*
 * Base response whose returnValue starts at 0 unless set.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AResponse extends ABaseResponse {

    protected Integer returnValue = 0;

    /**
     * No validation by default.
     */
    public void isValid() {
    }
}
