/*
 * Wraps one cash register dashboard object in a base response, with plain accessors and no
 * defaulting, so it stays null until set.
 */
package sk.pelrira.crp.client.responses;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDto;

public class CGetDashboardResponse extends AResponse {

	private CCashRegisterDashboardDto cashRegister;

	public CCashRegisterDashboardDto getCashRegister() {
		return cashRegister;
	}

	public void setCashRegister(CCashRegisterDashboardDto cashRegister) {
		this.cashRegister = cashRegister;
	}

}
