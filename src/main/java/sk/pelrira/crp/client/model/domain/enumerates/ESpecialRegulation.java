package sk.pelrira.crp.client.model.domain.enumerates;

public enum ESpecialRegulation {

    TAX_OBLIGATION_TRANSFER,
    TAX_EXEMPTION,
    TRAVEL_AGENCIES,
    ART_WORKS,
    USED_GOODS,
    COLLECTIVE_SUBJECTS_AND_ANTIQUES;
}
