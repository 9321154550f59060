/*
 * Receipt list request typed to CGetFsReceiptFilterCriteria, inheriting all behavior from
 * CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CGetFsReceiptFilterCriteria;

public class CGetFsReceiptListRequest extends CBRWRequest<CGetFsReceiptFilterCriteria> {

}
