package sk.pelrira.crp.client.model.domain.enumerates;

public enum ESellerIdType {

    DIC,
    IC_DPH;
}
