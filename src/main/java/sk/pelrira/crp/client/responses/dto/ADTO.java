package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import i.b.b_2;
import i.b.c_2;

import java.io.Serializable;

@JsonIgnoreProperties({"log"})
public abstract class ADTO implements Serializable {

    @JsonIgnore
    protected final transient b_2 log = c_2.a(getClass());

    @JsonIgnore
    public boolean isValid() {
        return true;
    }
}
