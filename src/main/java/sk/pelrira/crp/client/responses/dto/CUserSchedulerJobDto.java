/*
 * Reports one scheduled job for a user: its name, when it last started, when it runs next, and its
 * current state. It is a plain holder with no checks.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.enumerates.ESchedulerJobState;

public class CUserSchedulerJobDto extends ADTO {

    private String jobName;

    private DateTime lastStartDate;

    /**
     * Stored as given; nothing here keeps it later than lastStartDate.
     */
    private DateTime nextRunDate;

    private ESchedulerJobState state;

    public String getJobName() {
        return jobName;
    }

    public DateTime getLastStartDate() {
        return lastStartDate;
    }

    public DateTime getNextRunDate() {
        return nextRunDate;
    }

    public ESchedulerJobState getState() {
        return state;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setLastStartDate(DateTime lastStartDate) {
        this.lastStartDate = lastStartDate;
    }

    public void setNextRunDate(DateTime nextRunDate) {
        this.nextRunDate = nextRunDate;
    }

    public void setState(ESchedulerJobState state) {
        this.state = state;
    }

}
