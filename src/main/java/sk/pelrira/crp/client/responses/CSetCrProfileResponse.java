/*
 * Returns a dashboard version as a Joda-Time DateTime on a base response, null until the setter
 * runs.
 */
package sk.pelrira.crp.client.responses;

import org.joda.time.DateTime;

public class CSetCrProfileResponse extends AResponse {

	private DateTime dashboardVersion;
	public DateTime getDashboardVersion() {
		return dashboardVersion;
	}
	public void setDashboardVersion(DateTime dashboardVersion) {
		this.dashboardVersion = dashboardVersion;
	}
}
