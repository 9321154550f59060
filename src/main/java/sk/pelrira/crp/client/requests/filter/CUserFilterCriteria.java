package sk.pelrira.crp.client.requests.filter;

public class CUserFilterCriteria extends AFilterCriteria {

	public CUserFilterCriteria() {
		super();
	}

}
