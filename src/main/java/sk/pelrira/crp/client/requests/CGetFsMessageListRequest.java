/*
 * Message list request typed to CFsMessageListFilterCriteria, with nothing beyond CBRWRequest.
 */
package sk.pelrira.crp.client.requests;

import sk.pelrira.crp.client.requests.filter.CFsMessageListFilterCriteria;

public class CGetFsMessageListRequest extends CBRWRequest<CFsMessageListFilterCriteria> {

}
