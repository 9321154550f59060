/*
 * Holds one named system parameter together with three typed value slots: a date, an integer and a
 * string. Nothing here requires exactly one slot to be filled or ties a slot to the name, so a
 * reader must know which slot a given parameter uses.
 */
package sk.pelrira.crp.client.responses.dto;

import org.joda.time.DateTime;

public class CSystemParamDto extends ADTO {

    private String name;

    private DateTime valueDate;

    /**
     * An Integer, so whole numbers only and null when the parameter is not numeric.
     */
    private Integer valueNumber;

    private String valueString;

    public String getName() {
        return name;
    }

    public DateTime getValueDate() {
        return valueDate;
    }

    public Integer getValueNumber() {
        return valueNumber;
    }

    public String getValueString() {
        return valueString;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValueDate(DateTime valueDate) {
        this.valueDate = valueDate;
    }

    public void setValueNumber(Integer valueNumber) {
        this.valueNumber = valueNumber;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }
}
