package sk.pelrira.crp.client.responses;

import java.io.Serializable;

/**
 * Empty Serializable root that every response type here inherits from.
 */
public abstract class ABaseResponse implements Serializable {
}
