package tv.zenlemex.core.network.request;

import java.util.HashMap;
import java.util.Map;

/**
 * A request: its full url and the parameters sent with it.
 */
public class BaseRequest {
    private String url;
    private final Map<String, String> params = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
