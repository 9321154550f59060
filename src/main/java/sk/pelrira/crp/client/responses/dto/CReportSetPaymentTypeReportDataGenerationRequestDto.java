package sk.pelrira.crp.client.responses.dto;

public class CReportSetPaymentTypeReportDataGenerationRequestDto extends ADTO {

}
