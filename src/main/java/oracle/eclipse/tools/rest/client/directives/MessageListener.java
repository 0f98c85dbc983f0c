package oracle.eclipse.tools.rest.client.directives;

/**
 * Receives the messages that the directives report while the code model is built.
 */
public interface MessageListener {

    void warning(String message, Throwable t);

    void info(String message);

    void error(String message, Throwable t);
}
