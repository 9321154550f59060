/*
 * Tracks offset-based paging. The start offset and page size are serialized, while the total count
 * and last-page flag are transient and come back as 0 and false after deserialization.
 */
package sk.dravolin.vrp.integration.model;

import java.io.Serializable;
import java.util.List;

public class CPaging implements Serializable {
	private static final long serialVersionUID = 1L;

	private long resultSetCount = 20;
	private long resultSetStart = 0;

	private transient long resultTotalCount;
	private transient boolean lastPage = false;

	public long getResultSetCount() {
		return resultSetCount;
	}

	public long getResultSetStart() {
		return resultSetStart;
	}

	public <T> boolean hasPage(List<T> result, long pageSize, long totalCount) {
		this.resultTotalCount = totalCount;
		// With 40 results and a total of 40 this marks the last page, but with 20 results of 40 it
		// does not.
		lastPage = result.size() >= totalCount;

		return lastPage;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void next() {
		// Advances by 20 only while the start does not exceed the total. For a total of 45, a
		// start of 40 becomes 60, and a further call leaves 60 unchanged.
		if (resultSetStart <= resultTotalCount) {
			resultSetStart += 20;
			resultSetCount = 20;
		}
	}

	/**
	 * resultSetCount is left as it is.
	 */
	public void reset() {
		this.resultSetStart = 0;
		this.resultTotalCount = 0;
		this.lastPage = false;
	}

	public void setResultSetCount(long resultSetCount) {
		this.resultSetCount = resultSetCount;
	}

	public void setResultSetStart(long resultSetStart) {
		this.resultSetStart = resultSetStart;
	}
}
