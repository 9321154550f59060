/*
 * Organization list request typed to OrganizationListFilterCriteria; all behavior is inherited.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.OrganizationListFilterCriteria;

public class COrganizationListRequest extends CBRWRequest<OrganizationListFilterCriteria> {

}
