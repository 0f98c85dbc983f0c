package oracle.eclipse.tools.rest.api;

/**
 * A request input given as body content.
 */
public class BodyInput implements RequestInput {

    private final String content;

    public BodyInput(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }
}
