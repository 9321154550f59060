/*
 * Holds a registration looked up by its request code: the inherited ARegistrationDto data plus
 * trade type, request code and signed timestamp. It has no tax office code and no isValid
 * override, so only the parent's validation applies.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;

public class CRegistrationGetDataByCodeDto extends ARegistrationDto {
	private EItinerantTradeType itinerantTrade;
	private String              requestCode;
	private DateTime            signedDate;

	public EItinerantTradeType getItinerantTrade () {
		return itinerantTrade;
	}

	public String getRequestCode () {
		return requestCode;
	}

	public DateTime getSignedDate () {
		return signedDate;
	}

	public void setItinerantTrade (final EItinerantTradeType itinerantTrade) {
		this.itinerantTrade = itinerantTrade;
	}

	public void setRequestCode (final String requestCode) {
		this.requestCode = requestCode;
	}

	public void setSignedDate (final DateTime signedDate) {
		this.signedDate = signedDate;
	}

}
