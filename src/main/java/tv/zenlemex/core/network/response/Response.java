/*
 * Holds the envelope's code and message. BaseResponseTransformer.check reads isSuccess and throws
 * ApiException with this code and message when it is false.
 */
package tv.zenlemex.core.network.response;

/**
 * The server's envelope: {"code":0,"message":"...","data":...}; code 0 is success.
 */
public class Response {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
