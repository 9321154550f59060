/*
 * Asks for a batch print of envelopes given by their record numbers.
 */
package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

public class CEnvelopeMassPrintRequest extends ASecuredRequest {

	private List<String> envRecordNumbers;

	public List<String> getEnvRecordNumbers() {
		return envRecordNumbers;
	}

	@Override
	public boolean isValid() {
		Integer min = 1;
		Integer max = 50;

		// Bounds are inclusive: 1 or 50 numbers pass, while 0 or 51 throw with min and max as
		// message arguments. Duplicates count toward the size, and the list must not be null.
		if (min > envRecordNumbers.size() || max < envRecordNumbers.size()) {
			throw new CBadParamsCustomMsgException("CEnvelopeMassPrintRequest.envRecordNumbers.Size", min
				.toString(), max.toString());
		}
		return super.isValid();
	}

	public void setEnvRecordNumbers(final List<String> anEnvRecordNumbers) {
		envRecordNumbers = anEnvRecordNumbers;
	}
}
