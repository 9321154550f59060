/*
 * Reports whether a file was created; the only constructor requires the flag, so the class has no
 * no-argument constructor.
 */
package sk.pelrira.crp.client.responses;

public class CNBLStatusResponse extends AResponse {
	
	private boolean isFileCreated;
	
	public CNBLStatusResponse(boolean isFileCreated) {
		this.isFileCreated = isFileCreated;		
	}

	public boolean isFileCreated() {
		return isFileCreated;
	}

	public void setFileCreated(boolean isFileCreated) {
		this.isFileCreated = isFileCreated;
	}
}
