/*
 * Criteria type with no filter fields, so isValid is the base's, which returns true.
 */
package sk.pelrira.crp.client.requests.filter;

public class CCertificateForVrpConfFilterCriteria extends AFilterCriteria {

	public CCertificateForVrpConfFilterCriteria() {
		super();
	}

}
