package oracle.eclipse.tools.type;

/**
 * A named attribute of a complex type, holding one value or, when multiple, several.
 */
public class Attribute {

    private final String name;
    private final Type type;
    private final boolean multiple;

    public Attribute(String name, Type type, boolean multiple) {
        this.name = name;
        this.type = type;
        this.multiple = multiple;
    }

    public String getName() {
        return this.name;
    }

    public Type getType() {
        return this.type;
    }

    public boolean isMultiple() {
        return this.multiple;
    }
}
