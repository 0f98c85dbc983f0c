package oracle.eclipse.tools.rest.api;

import java.util.Arrays;
import java.util.List;

import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.Type;

/**
 * One representation of a request input or output: its type, whether it holds several values,
 * and the attributes of the type that it carries.
 */
public class Representation {

    private final Type type;
    private final boolean multiple;
    private final List<Attribute> typeAttributes;

    public Representation(Type type, boolean multiple, Attribute... typeAttributes) {
        this.type = type;
        this.multiple = multiple;
        this.typeAttributes = Arrays.asList(typeAttributes);
    }

    public Type getType() {
        return this.type;
    }

    public boolean isMultiple() {
        return this.multiple;
    }

    public List<Attribute> getTypeAttributes() {
        return this.typeAttributes;
    }
}
