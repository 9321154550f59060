/*
 * Lists paired devices on a base response; the list is stored and returned as given and is null
 * until set.
 */
package sk.pelrira.crp.client.responses;

import java.util.List;

import sk.pelrira.crp.client.responses.dto.CPairedDeviceDto;

public class CGetPairedDevicesListResponse extends AResponse {

	private List<CPairedDeviceDto> devices;

	public List<CPairedDeviceDto> getDevices() {
		return devices;
	}

	public void setDevices(List<CPairedDeviceDto> devices) {
		this.devices = devices;
	}

}
