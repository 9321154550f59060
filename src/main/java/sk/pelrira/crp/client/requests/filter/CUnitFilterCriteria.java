package sk.pelrira.crp.client.requests.filter;

public class CUnitFilterCriteria extends AFilterCriteria {

	public CUnitFilterCriteria() {
		super();
	}

}
