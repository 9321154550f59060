package sk.pelrira.crp.client.responses.dto;

public class CServiceCodeDto extends ADTO {

    private String serviceCode;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
