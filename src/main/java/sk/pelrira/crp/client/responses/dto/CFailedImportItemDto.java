package sk.pelrira.crp.client.responses.dto;

public class CFailedImportItemDto extends ADTO {

}
