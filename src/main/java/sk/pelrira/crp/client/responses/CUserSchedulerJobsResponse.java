/*
 * Returns scheduler jobs as a list on a base response; the list is stored by reference and stays
 * null until set.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CUserSchedulerJobDto;

public class CUserSchedulerJobsResponse extends AResponse {
	
	private List<CUserSchedulerJobDto> jobList;

	//GETTERS
	public List<CUserSchedulerJobDto> getJobList() {
		return jobList;
	}

	//SETTERS
	public void setJobList(List<CUserSchedulerJobDto> jobList) {
		this.jobList = jobList;
	}

}
