/*
 * Response carrying a plain list of CCategoryDto items, without counts.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.responses.dto.CCategoryDto;

@Getter
@Setter
public class CCategoryListResponse extends AResponse {

    private List<CCategoryDto> categories;
}
