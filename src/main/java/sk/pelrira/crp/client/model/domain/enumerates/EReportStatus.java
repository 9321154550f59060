package sk.pelrira.crp.client.model.domain.enumerates;

public enum EReportStatus {

    READY_FOR_PROCESSING,
    PROCESSING,
    PROCESSED,
    ERROR_PROCESSING,
    ERROR_PROCESSING_LIMIT;
}
