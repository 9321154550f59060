/*
 * Holds four text fields of a user profile: department, line, name and a tax office code. All four
 * are free strings that nothing here checks for format or length.
 */
package sk.pelrira.crp.client.responses.dto;

public class CFsUserProfileDTO extends ADTO {

    private String department;
    private String line;
    private String name;
    private String taxOfficeCode;

    public String getDepartment() {
        return department;
    }

    public String getLine() {
        return line;
    }

    public String getName() {
        return name;
    }

    public String getTaxOfficeCode() {
        return taxOfficeCode;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaxOfficeCode(String taxOfficeCode) {
        this.taxOfficeCode = taxOfficeCode;
    }
}
