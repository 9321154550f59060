/*
 * Payload-free counterpart of Resource that reports only whether a request succeeded, is loading
 * or failed, plus an optional error body and HTTP code. SessionViewModel and VatViewModel publish
 * these through LiveData and compare status against the public constants to decide whether to
 * start a new request.
 */
package sk.dravolin.vrp.viewmodel;

import sk.pelrira.crp.client.responses.CErrorResponse;

public class StatusResource {
    public final static int SUCCESS = 0;
    public final static int LOADING = 1;
    public final static int ERROR = 2;

    public final CErrorResponse errorResponse;

    public final Integer status;

    public final Integer httpCode;

    private StatusResource(final int status, final CErrorResponse errorResponse, final Integer httpCode) {
        this.status = status;
        this.errorResponse = errorResponse;
        this.httpCode = httpCode;
    }

    /**
     * Package-private like error, so only classes in this package create loading and error states,
     * while success is public.
     */
    static StatusResource loading() {
        return new StatusResource(LOADING, null, null);
    }

    /**
     * Both arguments may be null; the view models pass null for network failures, where no
     * response exists.
     */
    static StatusResource error(final CErrorResponse errorResponse, final Integer httpCode) {
        return new StatusResource(ERROR, errorResponse, httpCode);
    }

    public static StatusResource success() {
        return new StatusResource(SUCCESS, null, null);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StatusResource resource = (StatusResource) o;

        if (status != resource.status) {
            return false;
        }
        if (errorResponse != null ? !errorResponse.equals(resource.errorResponse) : resource.errorResponse != null) {
            return false;
        }
        return httpCode != null ? httpCode.equals(resource.httpCode) : resource.httpCode == null;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (errorResponse != null ? errorResponse.hashCode() : 0);
        result = result + (httpCode != null ? httpCode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", errorResponse='" + errorResponse + '\'' +
                '}';
    }
}
