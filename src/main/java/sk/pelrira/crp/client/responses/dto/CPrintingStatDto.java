/*
 * Reports how many batches are still unprinted. The only constructor takes that count, so no
 * instance is created without one.
 */
package sk.pelrira.crp.client.responses.dto;

public class CPrintingStatDto extends ADTO {

	private int countUnprintedBatch;

	public CPrintingStatDto(int countUnprintedBatch) {
		this.countUnprintedBatch = countUnprintedBatch;
	}

	public int getCountUnprintedBatch() {
		return countUnprintedBatch;
	}

	public void setCountUnprintedBatch(int countUnprintedBatch) {
		this.countUnprintedBatch = countUnprintedBatch;
	}

}
