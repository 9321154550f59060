/*
 * Lists registrations filtered by CRegistrationFilterCriteria, with all behaviour inherited from
 * CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CRegistrationFilterCriteria;

public class CRegistrationListRequest extends CBRWRequest<CRegistrationFilterCriteria> {
}
