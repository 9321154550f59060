package sk.pelrira.crp.client.responses.dto;

public class CSalesReportParamsDto extends ADTO {

}
