package sk.pelrira.crp.client.responses.dto;

public class CFullAddressDTO extends AAddressInputDto {

    private String country;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
