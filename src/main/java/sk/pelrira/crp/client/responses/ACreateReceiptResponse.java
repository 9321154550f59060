/*
 * Base for receipt creation responses, holding ids, raw and formatted dates, and a VAT summary
 * list.
 */
package sk.pelrira.crp.client.responses;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.responses.dto.CVatSummaryDto;

@Getter
@Setter
public abstract class ACreateReceiptResponse extends AResponse {

    protected DateTime createDate;

    /**
     * Jackson leaves out the formatted date strings when they are null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    protected String createDateFormated;

    protected Long id;

    protected DateTime issueDate;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    protected String issueDateFormated;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private List<CVatSummaryDto> vatSummary;

    /**
     * The list is created on first access, so the getter never returns null even after
     * setVatSummary(null). Under NON_EMPTY, an empty list is left out of the JSON.
     */
    public List<CVatSummaryDto> getVatSummary() {
        if (vatSummary == null) {
            vatSummary = new LinkedList<>();
        }
        return vatSummary;
    }

}
