/*
 * Holds the request service for network calls. It is built through Builder, which requires both a
 * context and a service.
 */
package app.sandbox.api;

import android.content.Context;

public class RequestClient {
    public RequestService service;

    public RequestClient(Context context, RequestService requestService) {
        this.service = requestService;
    }

    public RequestService getRequestService() {
        return service;
    }

    public static class Builder {
        public Context context;
        public RequestService service;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setRequestService(RequestService service) {
            this.service = service;
            return this;
        }

        public RequestClient build() {
            // build throws IllegalArgumentException when either value is null. The context is
            // checked first, so a builder missing both reports the context.
            if (this.context == null) {
                throw new IllegalArgumentException("context can't be empty ");
            }

            if (this.service == null) {
                throw new IllegalArgumentException("requestService can't be empty ");
            }
            else {
                return new RequestClient(this.context, this.service);
            }
        }
    }
}
