package sk.pelrira.crp.client.responses.dto;

public class CAuthentificationReportParamsDto extends ADTO {

}
