package sk.pelrira.crp.client.responses.dto;

public class CRegistrationRequestResponseDto extends ADTO {

    private String requestCode;

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }
}
