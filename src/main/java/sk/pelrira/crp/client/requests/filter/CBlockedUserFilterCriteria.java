/*
 * Holds optional filter values for blocked users: a blocked-to date, dic, dkp, login and a
 * tries-count range. isValid throws CBadParamsCustomMsgException when the range is reversed, and
 * otherwise returns the base result, true. setBlockedTo moves a given date back to the start of
 * its day before storing it.
 */
package sk.pelrira.crp.client.requests.filter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

public class CBlockedUserFilterCriteria extends AFilterCriteria {
	
	private DateTime blockedTo;

	private String dic;

	private String dkp;

	private String login;

	private Integer triesCountFrom;

	private Integer triesCountTo;

	public DateTime getBlockedTo() {
		return blockedTo;
	}

	public String getDic() {
		return dic;
	}

	public String getDkp() {
		return dkp;
	}

	public String getLogin() {
		return login;
	}

	public Integer getTriesCountFrom() {
		return triesCountFrom;
	}

	public Integer getTriesCountTo() {
		return triesCountTo;
	}

	@Override
	public boolean isValid() {
		
		// The check runs only when both bounds are set, and equal bounds pass: 3..3 is accepted,
		// while 4..3 throws.
		if ((triesCountTo != null &&  triesCountFrom != null) && triesCountFrom > triesCountTo) {
			throw new CBadParamsCustomMsgException("CBlockedUserFilterCriteria.triesCountFrom.triesCountTo");
		}

		return super.isValid();
	}

	public void setBlockedTo(DateTime blockedTo) {
		// A null argument leaves the stored value unchanged rather than clearing it. A non-null
		// one is cut to midnight in its own zone, so 14:30 on a day is stored as 00:00 of that
		// day.
		if (blockedTo!=null) {
			this.blockedTo = blockedTo.withTimeAtStartOfDay();			
		}
	}

	public void setDic(String dic) {
		this.dic = dic;
	}

	public void setDkp(String dkp) {
		this.dkp = dkp;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setTriesCountFrom(Integer triesCountFrom) {
		this.triesCountFrom = triesCountFrom;
	}

	public void setTriesCountTo(Integer triesCountTo) {
		this.triesCountTo = triesCountTo;
	}
	
	

}
