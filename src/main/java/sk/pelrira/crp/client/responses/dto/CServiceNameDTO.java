package sk.pelrira.crp.client.responses.dto;

public class CServiceNameDTO extends ADTO {

}
