/*
 * Adds a typed data payload to the envelope; ResponseParseTransformer has Gson fill it.
 */
package tv.zenlemex.core.network.response;

public class BaseResponse<T> extends Response {
    private T data;

    public T getData() {
        return data;
    }
}
