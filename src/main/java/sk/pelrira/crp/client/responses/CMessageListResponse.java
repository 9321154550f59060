/*
 * Returns a list of messages on a base response, stored and returned by reference, and null until
 * set.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CMessageDto;

public class CMessageListResponse extends AResponse {

	private List<CMessageDto> messages;

	public List<CMessageDto> getMessages() {
		return messages;
	}

	public void setMessages(List<CMessageDto> messages) {
		this.messages = messages;
	}

}
