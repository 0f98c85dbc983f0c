/*
 * Generator model for an object type with a list of attributes, each carrying a name, a type,
 * getter and setter names and annotation settings. Only attribute types feed the imports. Flags
 * such as annotateType and orderedAttributes are simply held for the template.
 */
package oepe.rest.client.eclipse.generator;

import java.util.ArrayList;
import java.util.List;

public final class ObjectTypeGenModel extends BaseGenModel {
    
    /**
     * One attribute. Any one of isMultiple, a non-null format or annotateName makes isAnnotated
     * true, and the attribute's type is imported by the enclosing model.
     */
    public static class AttributeGenModel {
        
        private String name;
        private String type;
        private boolean multiple;
        private String getterName;
        private String setterName;
        private boolean annotateName;
        private String format;
        
        public void setName(String name) {
            this.name = name;
        }
        
        public String getName() {
            return this.name;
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
        
        public void setGetterName(String getterName) {
            this.getterName = getterName;
        }
        
        public String getGetterName() {
            return this.getterName;
        }
        
        public void setSetterName(String setterName) {
            this.setterName = setterName;
        }
        
        public String getSetterName() {
            return this.setterName;
        }
        
        public void setAnnotateName(boolean annotateName) {
            this.annotateName = annotateName;
        }
        
        public boolean isAnnotateName() {
            return this.annotateName;
        }
        
        public void setFormat(String format) {
            this.format = format;
        }
        
        public String getFormat() {
            return this.format;
        }
        
        /**
         * True when any of the three holds; e.g. multiple=false, annotateName=false and format "x"
         * gives true, while all three unset gives false.
         */
        public boolean isAnnotated() {
            return this.isAnnotateName() || 
                   this.getFormat() != null || 
                   this.isMultiple();
        }
    }
    
    /**
     * Held only for templates; no method here reads annotateType or orderedAttributes.
     */
    private boolean annotateType;
    private boolean orderedAttributes;
    private List<AttributeGenModel> attributes;
    
    @Override
    protected void importTypes() {
        // Attributes with a null or empty type add no import, because importType filters them out.
        for (AttributeGenModel attr: this.getAttributes()) {
            this.importType(attr.getType());
        }
    }
    
    public void setAnnotateType(boolean annotateType) {
        this.annotateType = annotateType;
    }
    
    public boolean isAnnotateType() {
        return this.annotateType;
    }
    
    public void setOrderedAttributes(boolean orderedAttributes) {
        this.orderedAttributes = orderedAttributes;
    }
    
    public boolean isOrderedAttributes() {
        return this.orderedAttributes;
    }
    
    /**
     * Created lazily and handed out as is, so attributes are added through this list; with none,
     * importTypes registers nothing.
     */
    public List<AttributeGenModel> getAttributes() {
        if (this.attributes == null) {
            this.attributes = new ArrayList<>();
        }
        
        return this.attributes;
    }
}
