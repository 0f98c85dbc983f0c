package oracle.eclipse.tools.rest.api;

/**
 * What a request sends: representations or a body.
 */
public interface RequestInput {
}
