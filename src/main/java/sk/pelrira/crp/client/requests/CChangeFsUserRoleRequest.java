package sk.pelrira.crp.client.requests;

import java.util.List;

import sk.pelrira.crp.client.model.domain.enumerates.EUserGroup;

/**
 * Request pre zmenu rolí užívateľa.
 * 
 *
 */
public class CChangeFsUserRoleRequest extends ASecuredRequest {

    /**
     * Roly, ktoré sa majú pridať.
     */
    private List<EUserGroup> addRoles;

    /**
     * Meno.
     */
    private String name;

    /**
     * Roly, ktoré sa majú odobrať.
     */
    private List<EUserGroup> removeRoles;

    /**
     * Priezvisko.
     */
    private String surName;

    /**
     * ID užívateľa.
     */
    private Long userId;

    /**
     * @return Roly, ktoré sa majú pridať.
     */
    public List<EUserGroup> getAddRoles() {
        return addRoles;
    }

    /**
     * @return Meno.
     */
    public String getName() {
        return name;
    }

    /**
     * @return Roly, ktoré sa majú odobrať.
     */
    public List<EUserGroup> getRemoveRoles() {
        return removeRoles;
    }

    /**
     * @return Priezvisko.
     */
    public String getSurName() {
        return surName;
    }

    /**
     * @return ID užívateľa.
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * @param addRoles Roly, ktoré sa majú pridať.
     */
    public void setAddRoles(List<EUserGroup> addRoles) {
        this.addRoles = addRoles;
    }

    /**
     * @param name Meno.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param removeRoles Roly, ktoré sa majú odobrať.
     */
    public void setRemoveRoles(List<EUserGroup> removeRoles) {
        this.removeRoles = removeRoles;
    }

    /**
     * @param surName Priezvisko.
     */
    public void setSurName(String surName) {
        this.surName = surName;
    }

    /**
     * @param userId ID užívateľa.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
