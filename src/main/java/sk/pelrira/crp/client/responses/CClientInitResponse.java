/*
 * Client start-up response built on the version check response, so check still defaults to OK.
 */
package sk.pelrira.crp.client.responses;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CClientInitResponse extends CCheckVersionResponse {

    private String allowedChars;

    /**
     * Jackson leaves out defaultLanguageOverride, isTestEnv and supportedLanguages when they are
     * null. allowedChars has no such rule.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean defaultLanguageOverride;

    /**
     * Shows whether the server is running in testing mode.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean isTestEnv;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String supportedLanguages;

}
