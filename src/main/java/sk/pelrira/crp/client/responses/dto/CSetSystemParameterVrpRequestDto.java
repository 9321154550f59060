package sk.pelrira.crp.client.responses.dto;

public class CSetSystemParameterVrpRequestDto extends ADTO {

}
