/*
 * Holds the key names of system parameters as string constants, and the private constructor
 * prevents instantiation.
 */
package sk.dravolin.vrp.integration.model;

public class CSystemParams {
	public static final String NUMBER_OF_WRONG_PIN = "NUMBER_OF_WRONG_PIN";
	public static final String DEFAULT_CURRENCY = "DEFAULT_CURRENCY";
	public static final String REPORTS_OVERVIEW_REFRESH_INTERVAL = "REPORTS_OVERVIEW_REFRESH_INTERVAL";

	private CSystemParams() {
	}
}
