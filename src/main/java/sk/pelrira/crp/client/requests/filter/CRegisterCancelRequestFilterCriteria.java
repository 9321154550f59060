/*
 * Carries one dkp filter; isValid passes it to CDkpRegexValidator.match and then returns the base
 * result, true.
 */
package sk.pelrira.crp.client.requests.filter;

import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CRegisterCancelRequestFilterCriteria extends AFilterCriteria {

	private String dkp;

	public CRegisterCancelRequestFilterCriteria() {
		super();
	}

	public String getDkp() {
		return dkp;
	}

	@Override
	public boolean isValid() {
		CDkpRegexValidator.match(dkp);
		return super.isValid();
	}

	public void setDkp(String dkp) {
		this.dkp = dkp;
	}
}
