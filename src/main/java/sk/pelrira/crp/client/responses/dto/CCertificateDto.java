package sk.pelrira.crp.client.responses.dto;

public class CCertificateDto extends ADTO {

}
