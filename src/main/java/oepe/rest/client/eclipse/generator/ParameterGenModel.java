/*
 * Method parameter with a name, a type, an optional representation and optional body text, tied to
 * the generator model that owns its imports. importTypes sends its type, and its representation's
 * type if set, to that parent.
 */
package oepe.rest.client.eclipse.generator;

import java.util.Objects;

public final class ParameterGenModel {
    
    private BaseGenModel parent;
    private String name;
    private String type;
    private RepresentationGenModel representation;
    /**
     * PathObjectGenModel.RequestGenModel.hasBodyParameter treats a lone parameter with a body and
     * no representation as a body parameter.
     */
    private String body;
    
    public ParameterGenModel(BaseGenModel parent) {
        // A parent is required, because importTypes always calls through it.
        this.parent = Objects.requireNonNull(parent);
    }
    
    public BaseGenModel getParent() {
        return this.parent;
    }
    
    public void importTypes() {
        this.getParent().importType(this.getType());
        
        if (this.representation != null) {
            this.representation.importTypes();
        }
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public String getType() {
        return this.type;
    }
    
    public RepresentationGenModel getRepresentation() {
        return this.representation;
    }
    
    public void setRepresentation(RepresentationGenModel representation) {
        this.representation = representation;
    }
    
    public String getBody() {
        return this.body;
    }
    
    public void setBody(String body) {
        this.body = body;
    }
}
