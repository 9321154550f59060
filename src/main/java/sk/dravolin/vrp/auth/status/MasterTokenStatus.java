/*
 * The five statuses a MasterTokenResult can carry.
 */
package sk.dravolin.vrp.auth.status;

public enum MasterTokenStatus {
	WAITING_FOR_INPUT, SUCCESS, ERROR, BLOCKED, INVALIDATED
}
