/*
 * Response with a nullable Boolean restartRequired flag.
 */
package sk.pelrira.crp.client.responses;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CConfigurationChangeResponse extends AResponse {

    private Boolean restartRequired;
}
