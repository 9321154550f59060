/*
 * Holds one row of an integration request log listing: creation time, message id, an originalId,
 * server and service names, a request state and the table type. Unlike CIntegrationRequestLogDto,
 * the table type here is free text rather than ETableType, so any string is accepted.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.requests.filter.ERequestState;

public class CIntegrationRequestLogListDTO extends AEntityDTO {

    /**
     * A Joda DateTime carries its own time zone along with the instant.
     */
    private DateTime createDate;

    private String messageId;

    private Long originalId;

    private String serverName;

    private String serviceName;

    /**
     * Typed with ERequestState from the requests.filter package, the same enum that package uses.
     */
    private ERequestState state;

    private String tableType;

    public CIntegrationRequestLogListDTO() {
        super();
    }

    public DateTime getCreateDate() {
        return createDate;
    }

    public String getMessageId() {
        return messageId;
    }

    public Long getOriginalId() {
        return originalId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public ERequestState getState() {
        return state;
    }

    public String getTableType() {
        return tableType;
    }

    public void setCreateDate(DateTime createDate) {
        this.createDate = createDate;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOriginalId(Long originalId) {
        this.originalId = originalId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setState(ERequestState state) {
        this.state = state;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }
}
