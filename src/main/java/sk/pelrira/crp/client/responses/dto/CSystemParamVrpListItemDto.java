package sk.pelrira.crp.client.responses.dto;

public class CSystemParamVrpListItemDto extends ADTO {

}
