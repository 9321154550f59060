/*
 * Response with a check status that starts as EStatusState.OK.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.model.enumerates.EStatusState;

@Getter
@Setter
public class CCheckVersionResponse extends AResponse {

    private EStatusState check = EStatusState.OK;
}
