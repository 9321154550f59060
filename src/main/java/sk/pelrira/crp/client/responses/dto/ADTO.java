/*
 * Base of these DTOs: makes them Serializable, gives each a logger and a validation hook.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Serializable;

@JsonIgnoreProperties({"log"})
public abstract class ADTO implements Serializable {

    // Transient and JSON-ignored so the logger is neither Java-serialised nor written to JSON;
    // getClass() names it after the runtime subclass.
    @JsonIgnore
    protected final transient Logger log = LoggerFactory.getLogger(getClass());

    // Returns true; JsonIgnore stops Jackson exposing it as a valid property.
    // CAddServiceCorrectionDTO overrides it.
    @JsonIgnore
    public boolean isValid() {
        return true;
    }
}
