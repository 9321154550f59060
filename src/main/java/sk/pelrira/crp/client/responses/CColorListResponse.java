/*
 * Response carrying a plain list of CColorDto items.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.responses.dto.CColorDto;

@Getter
@Setter
public class CColorListResponse extends AResponse {

    private List<CColorDto> colors;
}
