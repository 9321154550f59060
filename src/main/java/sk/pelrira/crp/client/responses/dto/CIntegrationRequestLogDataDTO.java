package sk.pelrira.crp.client.responses.dto;

public class CIntegrationRequestLogDataDTO extends ADTO {

}
