/*
 * Import request around a CImportServicesDTO, plus an import date that isValid does not look at.
 */
package sk.pelrira.crp.client.requests;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.responses.dto.CImportServicesDTO;

public class CImportServicesRequest extends CDTOSecuredRequest<CImportServicesDTO> {

	private DateTime importDate;

	public DateTime getImportDate() {
		return importDate;
	}

	@Override
	public boolean isValid() {
		Integer min = 1;

		if (getDto() != null) {
			// Only an empty services list throws here, with min as the message argument; a null
			// list or a null DTO skips this check.
			if ((getDto()).getServices() != null && min > getDto().getServices().size()) {
				throw new CBadParamsCustomMsgException("CImportServicesRequest.dto.services.size", min.toString());
			}
		}

		return super.isValid();
	}

	public void setImportDate(final DateTime anImportDate) {
		importDate = anImportDate;
	}
}
