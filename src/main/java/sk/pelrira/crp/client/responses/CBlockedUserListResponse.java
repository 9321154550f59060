/*
 * List response whose results are CBlockedUsersListDto items.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

import sk.pelrira.crp.client.responses.dto.CBlockedUsersListDto;

@Getter
@Setter
public class CBlockedUserListResponse extends CBRWResponse<CBlockedUsersListDto> {

}
