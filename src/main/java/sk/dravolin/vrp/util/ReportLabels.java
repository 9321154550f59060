package sk.dravolin.vrp.util;

import android.content.Context;

import sk.pelrira.crp.client.model.domain.enumerates.EReportStatus;
import sk.pelrira.crp.client.model.domain.enumerates.EReportType;
import sk.dravolin.vrp.R;

public class ReportLabels {

	/**
	 * Obtains a user readable text from report state
	 *
	 * @param context Context
	 * @param type Report status
	 * @return String
	 */
	public static String getStatusText(Context context, EReportStatus type) {
		// Any status not listed below falls back to the error-processing text. A null status
		// throws NullPointerException at the switch.
		int reportStateResId = R.string.enum_closure_state_error_processing;
		
		switch (type) {
			case READY_FOR_PROCESSING:
				reportStateResId = R.string.enum_closure_state_ready_for_processing;
				break;
				
			case PROCESSING:
				reportStateResId = R.string.enum_closure_state_processing;
				break;
				
			case PROCESSED:
				reportStateResId = R.string.enum_closure_state_processed;
				break;
				
			case ERROR_PROCESSING_LIMIT:
				reportStateResId = R.string.enum_closure_state_limit;
				break;
		}
		
		return context.getString(reportStateResId);
	}
	
	/**
	 * Gets a user readable string from report type
	 * 
	 * @param context Context
	 * @param type Report type
	 * @return String
	 */
	public static String getTypeText(Context context, EReportType type) {
		// Every type other than CLOSURE_INTERVAL shows the overview label.
		int reportTypeResId = R.string.enum_closure_type_overview;
		
		switch (type) {
			case CLOSURE_INTERVAL:
				reportTypeResId = R.string.enum_closure_type_interval;
				break;
		}
		
		return context.getString(reportTypeResId);
	}
}
