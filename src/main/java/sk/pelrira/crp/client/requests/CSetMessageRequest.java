/*
 * Secured CMessageDto request that is invalid when the message has no id.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CMessageDto;

public class CSetMessageRequest extends CDTOSecuredRequest<CMessageDto> {

    @Override
    public boolean isValid() {
        // A dto must be set, because its id is read without a null check.
        if (this.getDto().getId() == null) {
            return false;
        }

        return super.isValid();
    }

}
