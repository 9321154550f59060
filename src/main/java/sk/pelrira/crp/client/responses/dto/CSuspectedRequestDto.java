/*
 * Records one suspected request: its source address, two identifiers, the reason, the targeted
 * service, and two timestamps. It is a plain holder with no validation override.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.ESuspectedRequestReason;
import sk.pelrira.crp.client.model.enumerates.EServiceName;

public class CSuspectedRequestDto extends ADTO {

    /**
     * createDate and requestDate are separate fields; nothing here relates or orders them.
     */
    private DateTime createDate;

    private String dic;

    private String dkp;

    private String ip;

    /**
     * The reason and serviceName are enum values assigned by the caller; no combination of them is
     * checked here.
     */
    private ESuspectedRequestReason reason;

    private DateTime requestDate;

    private EServiceName serviceName;

    public DateTime getCreateDate() {
        return createDate;
    }

    public String getDic() {
        return dic;
    }

    public String getDkp() {
        return dkp;
    }

    public String getIp() {
        return ip;
    }

    public ESuspectedRequestReason getReason() {
        return reason;
    }

    public DateTime getRequestDate() {
        return requestDate;
    }

    public EServiceName getServiceName() {
        return serviceName;
    }

    public void setCreateDate(DateTime createDate) {
        this.createDate = createDate;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    public void setDkp(String dkp) {
        this.dkp = dkp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setReason(ESuspectedRequestReason reason) {
        this.reason = reason;
    }

    public void setRequestDate(DateTime requestDate) {
        this.requestDate = requestDate;
    }

    public void setServiceName(EServiceName serviceName) {
        this.serviceName = serviceName;
    }
}
