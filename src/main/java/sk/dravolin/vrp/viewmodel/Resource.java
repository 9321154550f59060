/*
 * Immutable holder pairing a load state (success, loading or error) with an optional payload, an
 * error body and an HTTP status code. Instances come only from the three static factories because
 * the constructor is private. Loading and success leave the error and HTTP code null, and error
 * fills them from its arguments. Equality and hashing cover status, payload, error body and code,
 * so two holders with equal contents compare equal.
 */
package sk.dravolin.vrp.viewmodel;

import sk.pelrira.crp.client.responses.CErrorResponse;

public class Resource<T> {
    /**
     * Status codes are 0 for success, 1 for loading and 2 for error. They are private, so outside
     * code sees status only as that raw number.
     */
    private final static int SUCCESS = 0;
    private final static int LOADING = 1;
    private final static int ERROR = 2;

    public final CErrorResponse errorResponse;

    public final Integer status;

    public final T data;

    public final Integer httpCode;

    private Resource(final int status, final T data, final CErrorResponse errorResponse, final Integer httpCode) {
        this.status = status;
        this.errorResponse = errorResponse;
        this.data = data;
        this.httpCode = httpCode;
    }

    public static <T> Resource<T> loading(final T data) {
        return new Resource<>(LOADING, data, null, null);
    }

    /**
     * The payload is kept even in the error state, so the holder can carry earlier data together
     * with the failure.
     */
    public static <T> Resource<T> error(final CErrorResponse errorResponse, final Integer httpCode, final T data) {
        return new Resource<>(ERROR, data, errorResponse, httpCode);
    }

    public static <T> Resource<T> success(final T data) {
        return new Resource<>(SUCCESS, data, null, null);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Resource resource = (Resource) o;

        if (status != resource.status) {
            return false;
        }
        if (errorResponse != null ? !errorResponse.equals(resource.errorResponse) : resource.errorResponse != null) {
            return false;
        }
        if (data != null ? !data.equals(resource.data) : resource.data != null) {
            return false;
        }
        return httpCode != null ? httpCode.equals(resource.httpCode) : resource.httpCode == null;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (errorResponse != null ? errorResponse.hashCode() : 0);
        result = result + (httpCode != null ? httpCode.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", errorResponse='" + errorResponse + '\'' +
                ", data=" + data +
                '}';
    }
}
