/*
 * An immutable pair of a MasterTokenStatus and a token string, compared by value. equals and
 * hashCode both look at the two fields and accept nulls in either one, so two results built from
 * the same status and token are interchangeable in sets and maps.
 */
package sk.dravolin.vrp.auth.status;

import kotlin.jvm.internal.Intrinsics;

public final class MasterTokenResult {

	private final MasterTokenStatus status;
	private final String masterToken;

	public MasterTokenResult(MasterTokenStatus status, String masterToken) {
		this.status = status;
		this.masterToken = masterToken;
	}

	public String getMasterToken() {
		return masterToken;
	}

	public MasterTokenStatus getStatus() {
		return status;
	}

	@Override
	public boolean equals(Object other) {
		// Checks identity first. Intrinsics.areEqual treats two nulls as equal, so a result with a
		// null status and a null token equals any other such result.
		if (this != other) {
			if (other instanceof MasterTokenResult) {
				MasterTokenResult o = (MasterTokenResult) other;
				return Intrinsics.areEqual(status, o.status)
						&& Intrinsics.areEqual((Object) masterToken, (Object) o.masterToken);
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		MasterTokenStatus status = this.status;
		// The hash is 31*h(status)+h(token), with null counting as 0. Equal results therefore
		// always hash alike. For example, both fields null gives 0.
		int result = (status != null ? status.hashCode() : 0) * 31;
		String masterToken = this.masterToken;
		return result + (masterToken != null ? masterToken.hashCode() : 0);
	}

	public String toString() {
		return String.format("CGetMasterTokenResult(status=%s, masterToken=%s)", status, masterToken);
	}
}
