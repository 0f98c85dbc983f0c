package oracle.eclipse.tools.rest.client.directives;

/**
 * A template parameter of a path value, such as id in "{id}".
 */
public class ParamNode {

    private final String name;

    public ParamNode(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
