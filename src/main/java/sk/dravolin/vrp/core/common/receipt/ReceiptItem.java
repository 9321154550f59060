/*
 * A serializable receipt line that pairs a service DTO with a validated item DTO and a manual
 * refund-or-correction flag. Each instance is stamped with its own random UUID when constructed.
 * The two-argument constructor delegates to the three-argument one with the flag set to false.
 */
package sk.dravolin.vrp.core.common.receipt;

import com.fasterxml.uuid.Generators;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CValidReceiptItemDtoV4;

public final class ReceiptItem implements Serializable {

	private final String uuid;
	private final CServiceDTO service;
	private final CValidReceiptItemDtoV4 validReceiptItemDto;
	private final boolean manualRefundOrCorrectionItem;

	public ReceiptItem(CServiceDTO serviceDTO, CValidReceiptItemDtoV4 receiptItemDto) {
		this(serviceDTO, receiptItemDto, false);
	}

	public ReceiptItem(CServiceDTO serviceDTO, CValidReceiptItemDtoV4 receiptItemDto,
					   boolean manualRefundOrCorrectionItem) {
		this.service = serviceDTO;
		this.validReceiptItemDto = receiptItemDto;
		this.manualRefundOrCorrectionItem = manualRefundOrCorrectionItem;

		// A new random-based (version 4) UUID is generated per instance, so two items built from
		// identical inputs still get different ids.
		String uuid = Generators.randomBasedGenerator().generate().toString();
		Intrinsics.checkExpressionValueIsNotNull(uuid, "Generators.randomBasedGe…r().generate().toString()");
		this.uuid = uuid;
	}

	public CValidReceiptItemDtoV4 getReceiptItemDto() {
		return this.validReceiptItemDto;
	}

	public String getUuid() {
		return this.uuid;
	}

	public CServiceDTO getService() {
		return this.service;
	}

	public boolean isManualRefundOrCorrectionItem() {
		return this.manualRefundOrCorrectionItem;
	}

	@Override
	public boolean equals(Object other) {
		// equals and hashCode cover the service, the DTO and the flag, but not uuid. Two items
		// with the same contents but different uuids are therefore equal, and code that tells
		// items apart by getUuid cannot use equals for that.
		if (this != other) {
			if (other instanceof ReceiptItem) {
				ReceiptItem o = (ReceiptItem) other;
				return Intrinsics.areEqual(service, o.service)
						&& Intrinsics.areEqual(validReceiptItemDto, o.validReceiptItemDto)
						&& manualRefundOrCorrectionItem == o.manualRefundOrCorrectionItem;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		CServiceDTO serviceDTO = this.service;
		int result = (serviceDTO != null ? serviceDTO.hashCode() : 0) * 31;
		CValidReceiptItemDtoV4 receiptItemDto = this.validReceiptItemDto;
		// The hash is (h(service)*31+h(dto))*31+flag, where null counts as 0 and a true flag as 1.
		// For example, both DTOs null with the flag true gives 1.
		result = (result + (receiptItemDto != null ? receiptItemDto.hashCode() : 0)) * 31;
		boolean manualRefundOrCorrectionItem = this.manualRefundOrCorrectionItem;
		int flagHashCode = manualRefundOrCorrectionItem ? 1 : 0;
		if (manualRefundOrCorrectionItem) {
			flagHashCode = 1;
		}

		return result + flagHashCode;
	}

	public String toString() {
		return String.format("CReceiptItem(serviceDto=%s, receiptItemDto=%s, manualRefundOrCorrectionItem=%s)",
				service, validReceiptItemDto, manualRefundOrCorrectionItem);
	}
}
