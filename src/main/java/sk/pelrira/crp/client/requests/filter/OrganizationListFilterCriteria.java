package sk.pelrira.crp.client.requests.filter;

public class OrganizationListFilterCriteria extends AFilterCriteria {

	public OrganizationListFilterCriteria() {
		super();
	}

}
