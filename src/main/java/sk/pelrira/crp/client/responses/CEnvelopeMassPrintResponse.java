/*
 * Carries a list of mass print results on the base response; the list is stored and returned as
 * given, null until set.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CMassPrintResultDto;

public class CEnvelopeMassPrintResponse extends AResponse {

	private List<CMassPrintResultDto> printResults;

	public List<CMassPrintResultDto> getPrintResults() {
		return printResults;
	}

	public void setPrintResults(List<CMassPrintResultDto> printResults) {
		this.printResults = printResults;
	}

}
