/*
 * Forwards dispatchRequest to a delegate held by ForwardingHandler, and createDelegate supplies a
 * new DefaultRequestService.
 */
package app.sandbox.api;

public class RequestProxy extends ForwardingHandler implements RequestService {

    @Override
    public Object createDelegate() {
        return new DefaultRequestService();
    }

    @Override
    public void dispatchRequest(String requestIdentityStr, RequestService.Callback requestCallback) {
        // With no delegate the request is dropped and the callback is never called.
        if (hasDelegate()) {
            ((RequestService) delegate).dispatchRequest(requestIdentityStr, requestCallback);
        }
    }

}
