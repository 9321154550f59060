/*
 * Carries the data for creating a user record: a dkp, envelope and record numbers, a reception
 * kind, a tax office code and a signing time, each exposed through plain accessors. Validation
 * runs the dkp through CDkpRegexValidator and then the ASecuredRequest checks.
 */
package sk.pelrira.crp.client.requests;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EReception;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CCreateRoUserRequest extends ASecuredRequest {

	private String dkp;
	private String envRecordNumber;
	private EReception reception;
	private String recordNumber;
	private String taxOfficeCode;
	private DateTime signedDate;

	public String getDkp() {
		return dkp;
	}

	public String getEnvRecordNumber() {
		return envRecordNumber;
	}

	public EReception getReception() {
		return reception;
	}

	public String getRecordNumber() {
		return recordNumber;
	}

	public DateTime getSignedDate() {
		return signedDate;
	}

	public String getTaxOfficeCode() {
		return taxOfficeCode;
	}

	@Override
	public boolean isValid() {
		// Whatever match returns is discarded, so the dkp can only change the outcome by an
		// exception from match; otherwise the parent check decides.
		CDkpRegexValidator.match(dkp);
		return super.isValid();
	}

	public void setDkp(final String aDkp) {
		dkp = aDkp;
	}

	public void setEnvRecordNumber(final String anEnvRecordNumber) {
		envRecordNumber = anEnvRecordNumber;
	}

	public void setReception(final EReception aReception) {
		reception = aReception;
	}

	public void setRecordNumber(final String aRecordNumber) {
		recordNumber = aRecordNumber;
	}

	public void setSignedDate(final DateTime aSignedDate) {
		signedDate = aSignedDate;
	}

	public void setTaxOfficeCode(final String aTaxOfficeCode) {
		taxOfficeCode = aTaxOfficeCode;
	}
}
