/*
 * List response whose results are CCertificateListDto items.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.responses.dto.CCertificateListDto;

@Getter
@Setter
public class CCertificateListResponse extends CBRWResponse<CCertificateListDto> {

}
