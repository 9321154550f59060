package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.responses.dto.CMessageDto;

/**
 * Request pre pridanie správy.
 * 
 *
 */
public class CAddMessageRequest extends CDTOSecuredRequest<CMessageDto> {

}
