/*
 * Converts a type attribute into an attribute generator model for a generated Java class. The
 * model holds a bean-style property name, getter and setter names, the multiplicity flag and a
 * Java type name resolved through the CodeModel.
 */
package oracle.eclipse.tools.rest.client.directives;

import oepe.rest.client.eclipse.generator.ObjectTypeGenModel;

import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.SimpleType;
import oracle.eclipse.tools.type.Type;

public class AttributeDirective implements Directive<Attribute, ObjectTypeGenModel, ObjectTypeGenModel.AttributeGenModel> {

    CodeModel codeModel;
    MessageListener messageListener;

    public AttributeDirective(CodeModel codeModel, MessageListener messageListener) {
        this.codeModel = codeModel;
        this.messageListener = messageListener;
    }

    @Override
    public ObjectTypeGenModel.AttributeGenModel apply(Attribute attr, ObjectTypeGenModel parent) throws InvalidAPIException {
    	ObjectTypeGenModel.AttributeGenModel attrModel = new ObjectTypeGenModel.AttributeGenModel();
        final String attrName = attr.getName();
        attrModel.setName(attrName);

        String cleanName = createJavaBeanName(attrName);
        cleanName = StringUtils.startWithLowerCase(cleanName);

        if (!cleanName.equals(attrName)) {
            attrModel.setAnnotateName(true);
        }

        attrModel.setType(getAttributeType(attr.getType()));
        attrModel.setMultiple(attr.isMultiple());
        attrModel.setGetterName(getGetterName(cleanName));
        attrModel.setSetterName(getSetterName(cleanName));

        return attrModel;
    }

    /**
     * Converts attribute name to a java bean style name.
     *
     * @param name - attribute name
     */
    private String createJavaBeanName(String name) {
        return GeneratorUtil.makeAttrName(name);
    }

    /**
     * Resolves a type to the name used in generated code. A null type stays null. A simple type
     * that maps to a Java class yields its short name when hasImportType holds, otherwise the
     * fully qualified class name. A known object type yields its generated package plus type name,
     * and anything else falls back to the type's own name. A simple type with no matching class
     * drops through to the object-type lookup.
     */
    private String getAttributeType(Type type) {
        if (type == null) {
            return null;
        }
        type = codeModel.toJavaType(type);
        if (type instanceof SimpleType) {
        	
            String javaType = GeneratorUtil.getJavaTypeFromFullName(type.getName());
            Class<?> typeClass = GeneratorUtil.getJavaType(javaType); 
            if (typeClass != null) {
            	String typeClassName = typeClass.getName();
            	if (GeneratorUtil.hasImportType(typeClassName))
            		return GeneratorUtil.getJavaTypeFromFullName(typeClassName);
            	else
            	
            		return typeClassName;
            }
        }
        ObjectTypeGenModel model = codeModel.findObjectType(type);
        if (model != null) {
            return model.getFullPackage() + "." + model.getTypeName();
        } else {
            return type.getName();
        }
    }

    public boolean isStringType(String javaType) {
        return "String".equals(javaType);
    }

    public String getSetterName(String attrName) {
        return StringUtils.getSetterMethodName(attrName);
    }

    public String getGetterName(String attrName) {
        return StringUtils.getGetterMethodName(attrName);
    }
}
