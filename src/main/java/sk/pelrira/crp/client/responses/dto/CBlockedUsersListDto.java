/*
 * Row of a blocked user listing: login, dic, dkp, IP, try count, last try time, a blocked-until
 * time and a durable password flag, on top of AEntityDTO.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

public class CBlockedUsersListDto extends AEntityDTO {

    /**
     * Joda DateTime; nothing here compares it with lastTry or the current time.
     */
    private DateTime blockedTo;

    private String dic;

    private String dkp;

    /**
     * Boxed Boolean, so null is a state distinct from false.
     */
    private Boolean durablePassword;

    private String ip;

    private DateTime lastTry;

    private String login;

    /**
     * Boxed Integer, so it can be null; unboxing a null count throws NullPointerException.
     */
    private Integer triesCount;

    public DateTime getBlockedTo() {
        return blockedTo;
    }

    public String getDic() {
        return dic;
    }

    public String getDkp() {
        return this.dkp;
    }

    public Boolean getDurablePassword() {
        return durablePassword;
    }

    public String getIp() {
        return this.ip;
    }

    public DateTime getLastTry() {
        return this.lastTry;
    }

    public String getLogin() {
        return login;
    }

    public Integer getTriesCount() {
        return this.triesCount;
    }

    public void setBlockedTo(DateTime blockedTo) {
        this.blockedTo = blockedTo;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    public void setDkp(String dkp) {
        this.dkp = dkp;
    }

    public void setDurablePassword(Boolean durablePassword) {
        this.durablePassword = durablePassword;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLastTry(DateTime lastTry) {
        this.lastTry = lastTry;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setTriesCount(Integer triesCount) {
        this.triesCount = triesCount;
    }
}
