package sk.pelrira.crp.client.responses.dto;

public class CUserWithGroupsDto extends ADTO {

}
