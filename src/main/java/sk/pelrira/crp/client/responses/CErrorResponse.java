/*
 * Builds an error response from an error code enum by copying its return value, code and message
 * key into the serialized fields.
 */
package sk.pelrira.crp.client.responses;

import com.fasterxml.jackson.annotation.JsonIgnore;

import sk.pelrira.crp.client.utils.EErrorCode;

public class CErrorResponse extends AResponse {
	
	private String errorCode;
	private String errorDescription;
	
	/**
	 * Format arguments stay on the Java side only; Jackson leaves them out of the JSON.
	 */
	@JsonIgnore
	private String[] args;
	
	
	public CErrorResponse() {}
	/**
	 * The message key goes into errorDescription, and args start null.
	 */
	public CErrorResponse(EErrorCode code) {
		setReturnValue(code.getReturnValue());
		this.errorCode = code.getCode();
		this.errorDescription = code.getMessageKey();
		this.args = null;
	}
	/**
	 * Runs the single-code constructor first, then replaces its null args with the given ones.
	 */
	public CErrorResponse(EErrorCode code, String... args) {
		this(code);
		this.args = args;
	}
	
	
	public String[] getArgs() {
		return args;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorDescription() {
		return errorDescription;
	}
	public void setArgs(String[] args) {
		this.args = args;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
	
	
	/**
	 * Leaves args out, as the JSON output does.
	 */
	@Override
	public String toString() {
		return "CErrorResponse [errorCode=" + errorCode + ", errorDescription=" + errorDescription
				+ ", returnValue=" + returnValue + "]";
	}

}
