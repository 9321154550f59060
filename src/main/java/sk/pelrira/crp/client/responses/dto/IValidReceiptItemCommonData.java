package sk.pelrira.crp.client.responses.dto;

public interface IValidReceiptItemCommonData extends IInvalidReceiptItemCommonData {

    String getReferenceReceiptId();
}
