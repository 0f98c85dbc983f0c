package oracle.eclipse.tools.type;

/**
 * A type without attributes, such as the built-in "string" or "int".
 */
public class SimpleType extends Type {

    public SimpleType(String name) {
        super(name);
    }
}
