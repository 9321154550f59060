package sk.pelrira.crp.client.requests;

import java.util.List;

/**
 * Request na hodnoty systémových parametrov podľa názvu.
 */
public class CGetSystemParamsRequest extends ASecuredRequest {

    /**
     * Názvy požadovaných systémových parametrov.
     */
    private List<String> paramNames;

    /**
     * @return Názvy požadovaných systémových parametrov.
     */
    public List<String> getParamNames() {
        return paramNames;
    }

    /**
     * @param paramNames Názvy požadovaných systémových parametrov.
     */
    public void setParamNames(List<String> paramNames) {
        this.paramNames = paramNames;
    }
}
