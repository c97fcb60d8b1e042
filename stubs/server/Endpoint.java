package server;

/**
 * One endpoint of the backend stand-in (see {@link BackendServer}): answers a call from the store.
 * Return a JSONObject or JSONArray (sent as JSON), a String (text) or byte[] (call.contentType);
 * set call.status for an HTTP error. Runs while holding the store's lock.
 */
public interface Endpoint {
    Object serve(Call call) throws Exception;
}
