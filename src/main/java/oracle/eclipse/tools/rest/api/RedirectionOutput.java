package oracle.eclipse.tools.rest.api;

import java.util.Arrays;
import java.util.List;

import oracle.eclipse.tools.common.NameValuePair;

/**
 * A request output that redirects, with the headers and the representations it may carry.
 */
public class RedirectionOutput implements RequestOutput {

    private final RepresentationOutput output;
    private final List<NameValuePair> headers;

    /**
     * The output may be null when only headers are given.
     */
    public RedirectionOutput(RepresentationOutput output, NameValuePair... headers) {
        this.output = output;
        this.headers = Arrays.asList(headers);
    }

    public RepresentationOutput getOutput() {
        return this.output;
    }

    public List<NameValuePair> getHeaders() {
        return this.headers;
    }
}
