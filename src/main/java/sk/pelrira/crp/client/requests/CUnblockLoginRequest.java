/*
 * Carries the ids of the login blocks to lift, and its isValid requires at least one id before
 * deferring to ASecuredRequest.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

public class CUnblockLoginRequest extends ASecuredRequest {

    private List<Long> blockId;

    public List<Long> getBlockId() {
        return blockId;
    }

    @Override
    public boolean isValid() {
        Integer integer = 1;
        // The minimum size is 1, so an empty list throws with "1" as a message argument. blockId
        // must be set, because size() is called without a null check.
        if (integer > blockId.size()) {
            throw new CBadParamsCustomMsgException("CUnblockLoginRequest.blockId.Size", integer.toString());
        }

        return super.isValid();
    }
    public void setBlockId(List<Long> blockId) {
        this.blockId = blockId;
    }

}
