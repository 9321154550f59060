package sk.pelrira.crp.client.model.domain.enumerates;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum EReportType {

    CLOSURE_INTERVAL,
    CLOSURE_OVERVIEW;

    /**
     * Všetky typy intervalových uzávierok.
     */
    public static final Set<EReportType> INTERVAL_CLOSURES_ALL = Collections.unmodifiableSet(EnumSet.of(CLOSURE_INTERVAL));
}
