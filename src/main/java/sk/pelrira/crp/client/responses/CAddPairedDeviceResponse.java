/*
 * Response carrying a single masterToken string.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CAddPairedDeviceResponse extends AResponse {

    private String masterToken;
}
