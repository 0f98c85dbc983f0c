package oracle.eclipse.tools.type;

/**
 * A data type of the REST API description, known by its name.
 */
public abstract class Type {

    private final String name;

    protected Type(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
