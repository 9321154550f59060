package sk.pelrira.crp.client.responses.dto;

public class CTaxOfficeDTO extends ADTO {

}
