/*
 * Groups CImportServiceDTO entries into one list. The list is stored and returned by reference and
 * is null until set.
 */
package sk.pelrira.crp.client.responses.dto;

import java.util.List;

public class CImportServicesDTO extends ADTO {

    private List<CImportServiceDTO> services;

    public List<CImportServiceDTO> getServices() {
        return services;
    }

    public void setServices(List<CImportServiceDTO> services) {
        this.services = services;
    }
}
