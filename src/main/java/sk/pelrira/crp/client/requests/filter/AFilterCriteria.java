/*
 * Base for serializable filter criteria, whose isValid returns true unless a subclass overrides
 * it.
 */
package sk.pelrira.crp.client.requests.filter;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public abstract class AFilterCriteria implements Serializable {

	
	public AFilterCriteria() {
	}

	@JsonIgnore
	public boolean isValid(){
		return true;
	}
	

	
}
