package sk.pelrira.crp.client.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Serializable;

/**
 * Základný abstraktný ringo request.
 */
@JsonIgnoreProperties(value = {"log"})
public abstract class ARequest implements Serializable {

    /**
     * Loger. Namerané pri inicializácii triedy.
     */
    @JsonIgnore
    protected final transient Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * @return Vždy true. Je možné prekryť a inpelentovať vlastnú kontrolu.
     */
    @SuppressWarnings("all")
    @JsonIgnore
    public boolean isValid() {
        return true;
    }

}
