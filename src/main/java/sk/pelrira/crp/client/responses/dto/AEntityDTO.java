package sk.pelrira.crp.client.responses.dto;

public abstract class AEntityDTO extends ADTO {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
