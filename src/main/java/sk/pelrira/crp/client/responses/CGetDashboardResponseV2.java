/*
 * Second dashboard response shape: a V2 cash register dashboard plus an optional list of messages,
 * both set and read through plain accessors.
 */
package sk.pelrira.crp.client.responses;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CMessageDto;

public class CGetDashboardResponseV2 extends AResponse {

	private CCashRegisterDashboardDtoV2 cashRegister;
	/**
	 * Omitted from the JSON when null or empty, so a reply without messages has no messages key.
	 */
	@JsonInclude(JsonInclude.Include.NON_EMPTY)
	private List<CMessageDto> messages;
	
	public CCashRegisterDashboardDtoV2 getCashRegister() {
		return cashRegister;
	}
	public List<CMessageDto> getMessages() {
		return messages;
	}
	public void setCashRegister(CCashRegisterDashboardDtoV2 cashRegister) {
		this.cashRegister = cashRegister;
	}
	public void setMessages(List<CMessageDto> messages) {
		this.messages = messages;
	}

}
