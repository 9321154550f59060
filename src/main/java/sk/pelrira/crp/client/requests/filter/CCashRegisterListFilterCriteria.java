/*
 * Holds optional filter values for listing cash registers: author of the last change, creation
 * date, dic, dkp, and a cancel reason and a state, each in two enum forms. Only dkp is validated;
 * every other field may be null and is stored as given.
 */
package sk.pelrira.crp.client.requests.filter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ECashRegisterState;
import sk.pelrira.crp.client.model.domain.enumerates.ECashRegisterStateGui;
import sk.pelrira.crp.client.model.domain.enumerates.ERegisterCancelReason;
import sk.pelrira.crp.client.model.domain.enumerates.ERegisterCancelReasonGui;
import sk.pelrira.crp.client.utils.CDkpRegexValidator;

public class CCashRegisterListFilterCriteria extends AFilterCriteria {
	
	private String changedBy;

	private DateTime createDate;

	private String dic;

	private String dkp;

	/**
	 * Stored independently of reasonGui; setting one never updates the other.
	 */
	private ERegisterCancelReason reason;

	private ERegisterCancelReasonGui reasonGui;

	/**
	 * Stored independently of stateGui; setting one never updates the other.
	 */
	private ECashRegisterState state;

	private ECashRegisterStateGui stateGui;


	public String getChangedBy() {
		return changedBy;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public String getDic() {
		return dic;
	}

	public String getDkp() {
		return dkp;
	}

	public ERegisterCancelReason getReason() {
		return reason;
	}

	public ERegisterCancelReasonGui getReasonGui() {
		return reasonGui;
	}

	public ECashRegisterState getState() {
		return state;
	}

	public ECashRegisterStateGui getStateGui() {
		return stateGui;
	}
	

	@Override
	public boolean isValid() {
		// Any rejection of dkp has to come from match itself, for example by throwing, because the
		// method then goes on to return the base result, true.
		CDkpRegexValidator.match(dkp);
		return super.isValid();
	}

	public void setChangedBy(String changedBy) {
		this.changedBy = changedBy;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public void setDic(String dic) {
		this.dic = dic;
	}

	public void setDkp(String dkp) {
		this.dkp = dkp;
	}

	public void setReason(ERegisterCancelReason reason) {
		this.reason = reason;
	}

	public void setReasonGui(ERegisterCancelReasonGui reasonGui) {
		this.reasonGui = reasonGui;
	}

	public void setState(ECashRegisterState state) {
		this.state = state;
	}

	public void setStateGui(ECashRegisterStateGui stateGui) {
		this.stateGui = stateGui;
	}
}
