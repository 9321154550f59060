package sk.pelrira.crp.client.model.enumerates;

public enum ECustomerIdType {

    ICO,
    DIC,
    IC_DPH,
    INE;
}
