package sk.pelrira.crp.client.requests.filter;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;

@Getter
@Setter
public class CServiceHistoryFilterCriteria extends AFilterCriteria {

    private String code;

    private String codeCustom;

    private String ean;

    private String name;

    private DateTime validFrom;

    private DateTime validTo;

    @Override
    public boolean isValid() {
        if (validFrom != null && validTo != null) {
            if (validFrom.isAfter(validTo)) {
                throw new CBadParamsCustomMsgException("dateFrom.before.dateTo");
            }
        }
        return super.isValid();
    }
}
