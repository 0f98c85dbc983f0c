package oracle.eclipse.tools.rest.api;

/**
 * What a request answers: representations or a redirection.
 */
public interface RequestOutput {
}
