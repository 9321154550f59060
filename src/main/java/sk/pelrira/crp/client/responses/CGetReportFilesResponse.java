/*
 * Returns report file entries as a list on a base response; the setter stores the reference and
 * the getter returns it unchanged.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CReportFilesDTO;

public class CGetReportFilesResponse extends AResponse {

	private List<CReportFilesDTO> reportFiles;

	public List<CReportFilesDTO> getReportFiles() {
		return reportFiles;
	}

	public void setReportFiles(List<CReportFilesDTO> reportFiles) {
		this.reportFiles = reportFiles;
	}

}
