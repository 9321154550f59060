package sk.pelrira.crp.client.responses.dto;

public class CUserDto extends ADTO {

}
