/*
 * Holds one request: a name and HTTP method fixed at construction, an input and output that may
 * each be null, and query parameters and headers that callers fill through the lists the getters
 * return.
 */
package oracle.eclipse.tools.rest.api;

import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.common.NameValuePair;

/**
 * A request on a path. Input and output are optional.
 */
public class Request {

    private final String name;
    private final HTTPMethod method;
    private final RequestInput input;
    private final RequestOutput output;
    /**
     * Stays null until first asked for, like the headers.
     */
    private List<NameValuePair> queryParameters;
    private List<NameValuePair> headers;

    public Request(String name, HTTPMethod method, RequestInput input, RequestOutput output) {
        this.name = name;
        this.method = method;
        this.input = input;
        this.output = output;
    }

    public String getName() {
        return this.name;
    }

    public HTTPMethod getMethod() {
        return this.method;
    }

    public RequestInput getInput() {
        return this.input;
    }

    public RequestOutput getOutput() {
        return this.output;
    }

    /**
     * Creates the list on the first call and returns that same live list afterwards, so items
     * added to the result stay with this request.
     */
    public List<NameValuePair> getQueryParameters() {
        if (this.queryParameters == null) {
            this.queryParameters = new ArrayList<>();
        }

        return this.queryParameters;
    }

    public List<NameValuePair> getHeaders() {
        if (this.headers == null) {
            this.headers = new ArrayList<>();
        }

        return this.headers;
    }
}
