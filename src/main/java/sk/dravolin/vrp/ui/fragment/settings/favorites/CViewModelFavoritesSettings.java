/*
 * Connects the favourites settings screen to the service repository: it loads services, lists them
 * sorted by name with an empty filter, and saves favourite flags. updateFavourites reads the
 * current list, copies each service whose code is a key of the given map, sets the copy's
 * favourite flag from that map, and hands only those copies to the repository.
 */
package sk.dravolin.vrp.ui.fragment.settings.favorites;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.dravolin.vrp.service.filter.ServiceSortType;
import sk.dravolin.vrp.util2.ServiceCopierKt;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.integration.model.CServiceFilterCriteria;

public class CViewModelFavoritesSettings extends ViewModel {

	private final ServiceRepository repository;

	CViewModelFavoritesSettings(ServiceRepository repository) {
		this.repository = repository;
	}

	LiveData<StatusResource> loadFavourites(Boolean reload) {
		return repository.loadServices(reload);
	}

	LiveData<StatusResource> updateFavourites(Map<String, Boolean> services) {
		final List<CServiceDTO> repositoryServices = loadServices();
		final List<CServiceDTO> updatedServices = new ArrayList<>();

		if (repositoryServices != null) {
			for (CServiceDTO serviceDTO : repositoryServices) {
				// Services whose code is not in the map are left out, so setServices receives only
				// the changed entries. A null repository list gives an empty update list.
				if (services.containsKey(serviceDTO.getCode())) {
					CServiceDTO service = ServiceCopierKt.copyService(serviceDTO);
					service.setFavourite(services.get(serviceDTO.getCode()));
					updatedServices.add(service);
				}
			}
		}

		return repository.setServices(updatedServices);
	}

	List<CServiceDTO> loadServices() {
		return repository.filterServices(ServiceSortType.NAME_ASC, new CServiceFilterCriteria(), false, false);
	}
}
