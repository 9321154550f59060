/*
 * Reports the outcome of one entry in a mass print: a record number string paired with an
 * EPrintResult. The two-argument constructor fills both fields at once. The empty constructor
 * leaves them null, to be filled through the setters.
 */
package sk.pelrira.crp.client.responses.dto;

import sk.pelrira.crp.client.model.enumerates.EPrintResult;

public class CMassPrintResultDto extends ADTO {

    private String envRecordNumber;

    private EPrintResult printResult;

    public CMassPrintResultDto() {
        super();
    }

    public CMassPrintResultDto(String recordNr, EPrintResult printResult) {
        this.envRecordNumber = recordNr;
        this.printResult = printResult;
    }

    public String getEnvRecordNumber() {
        return envRecordNumber;
    }

    public EPrintResult getPrintResult() {
        return printResult;
    }

    public void setEnvRecordNumber(String envRecordNumber) {
        this.envRecordNumber = envRecordNumber;
    }

    public void setPrintResult(EPrintResult printResult) {
        this.printResult = printResult;
    }
}
