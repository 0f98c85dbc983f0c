package oracle.eclipse.tools.type;

import java.util.ArrayList;
import java.util.List;

/**
 * A type made of named attributes.
 */
public class ComplexType extends Type {

    private List<Attribute> attributes;

    public ComplexType(String name) {
        super(name);
    }

    /**
     * Created lazily and never null. The returned list is live, so attributes may refer to types
     * that are built later, or to this type itself.
     */
    public List<Attribute> getAttributes() {
        if (this.attributes == null) {
            this.attributes = new ArrayList<>();
        }

        return this.attributes;
    }
}
