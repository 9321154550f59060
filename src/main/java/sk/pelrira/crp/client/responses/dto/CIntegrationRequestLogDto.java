/*
 * Pairs a log record id with its ETableType. The id is stored as a boxed Long but read and written
 * through primitive long accessors.
 */
package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.model.enumerates.ETableType;

public class CIntegrationRequestLogDto extends ADTO {

	private Long id;
	private ETableType tableType;

	public long getId() {
		return id;
	}

	public ETableType getTableType() {
		return tableType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTableType(ETableType tableType) {
		this.tableType = tableType;
	}
}
