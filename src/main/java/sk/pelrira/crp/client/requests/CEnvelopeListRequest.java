/*
 * Envelope list request typed to CEnvelopeListFilterCriteria; everything else is inherited from
 * CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CEnvelopeListFilterCriteria;

public class CEnvelopeListRequest extends CBRWRequest<CEnvelopeListFilterCriteria> {}
