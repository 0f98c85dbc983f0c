package oracle.eclipse.tools.rest.api;

/**
 * The HTTP method of a request.
 */
public enum HTTPMethod {
    GET, POST, PUT, DELETE, HEAD, OPTIONS;

    public String getName() {
        return this.name();
    }
}
