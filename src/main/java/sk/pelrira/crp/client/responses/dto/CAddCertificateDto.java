package sk.pelrira.crp.client.responses.dto;

public class CAddCertificateDto extends ADTO {

}
