package oracle.eclipse.tools.rest.client.directives;

/**
 * Thrown when the REST API description cannot be turned into Java code.
 */
public class InvalidAPIException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidAPIException(String message) {
        super(message);
    }
}
