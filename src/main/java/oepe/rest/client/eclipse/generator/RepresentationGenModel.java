/*
 * Representation with a type, a multiplicity flag and attribute names, which registers its type
 * with a parent generator model.
 */
package oepe.rest.client.eclipse.generator;

import java.util.ArrayList;
import java.util.List;

public final class RepresentationGenModel {
    
    private BaseGenModel parent;
    private String type;
    private boolean multiple;
    private List<String> attributes;
    
    public RepresentationGenModel(BaseGenModel parent) {
        // The parent is not checked here; it must be non-null by the time importTypes runs with a
        // type set.
        this.parent = parent;
    }
    
    public BaseGenModel getParent() {
        return this.parent;
    }
    
    public void importTypes() {
        // A null type is skipped before it reaches the parent.
        if (this.getType() != null) {
            this.getParent().importType(this.getType());
        }
    }
    
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public boolean isMultiple() {
        return this.multiple;
    }

    public List<String> getAttributes() {
        if (this.attributes == null) {
            this.attributes = new ArrayList<>();
        }

        return this.attributes;
    }
}
