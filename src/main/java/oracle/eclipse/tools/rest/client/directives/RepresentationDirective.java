/*
 * Builds a RepresentationGenModel holding a Java type name string, the multiple flag and the names
 * of the representation's type attributes. The source type is first resolved through the
 * PathModel's code model. A complex type uses the qualified name of the object type generated for
 * it when one is found, and its own name otherwise. A simple type is mapped to a Java class name,
 * which is shortened when it is an import type. A type that is neither complex nor simple leaves
 * the type unset.
 */
package oracle.eclipse.tools.rest.client.directives;

import oepe.rest.client.eclipse.generator.ObjectTypeGenModel;
import oepe.rest.client.eclipse.generator.PathObjectGenModel;
import oepe.rest.client.eclipse.generator.RepresentationGenModel;

import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.SimpleType;
import oracle.eclipse.tools.type.Type;

/**
 * Applies a Representation to a RepresentationGenModel
 */
public class RepresentationDirective implements Directive<Representation, PathObjectGenModel, RepresentationGenModel> {
    CodeModel.PathModel codeModel;
    MessageListener messageListener;

    public RepresentationDirective(CodeModel.PathModel codeModel, MessageListener messageListener) {
        this.codeModel = codeModel;
        this.messageListener = messageListener;
    }

    @Override
    public RepresentationGenModel apply(Representation sourceType, PathObjectGenModel model) {
        RepresentationGenModel representation = new RepresentationGenModel(model);
        // Reads the codeModel field of the PathModel directly to map the API type to a Java type.
        Type type = codeModel.codeModel.toJavaType(sourceType.getType());
        if (type instanceof ComplexType) {
            ObjectTypeGenModel typeModel = codeModel.findObjectType(type);
            // A null result means no object type was generated for this complex type, so its plain
            // name is used instead.
            if (typeModel != null)
                representation.setType(typeModel.getFullPackage() + "." + typeModel.getTypeName()); //$NON-NLS-1$
            else
                representation.setType(type.getName());
        } else if (type instanceof SimpleType) {
            // The short name is taken from the full name and then resolved to a class; a null
            // class falls through to using the type's own name.
            String javaType = GeneratorUtil.getJavaTypeFromFullName(type.getName());
            Class<?> typeClass = GeneratorUtil.getJavaType(javaType);

            if (typeClass != null) {
                String typeClassName = typeClass.getName();
                // If the name is in the import list it is shortened to its short form; if it is
                // not, the full name is kept.
                if (GeneratorUtil.hasImportType(typeClassName))
                    representation.setType(GeneratorUtil.getJavaTypeFromFullName(typeClassName));
                else
                    representation.setType(typeClassName);
            } else {
                // The same shortening rule is applied to the type's own name when no class could
                // be resolved.
                String typeClassName = type.getName();
                if (GeneratorUtil.hasImportType(typeClassName))
                    representation.setType(GeneratorUtil.getJavaTypeFromFullName(typeClassName));
                else
                    representation.setType(typeClassName);
            }
        }

        // Copied unchanged; RequestDirective.isMultiple reads this flag when it derives the
        // request's multiplicity.
        representation.setMultiple(sourceType.isMultiple());

        // Only the attribute names are kept, in the order getTypeAttributes returns them.
        for (Attribute attr : sourceType.getTypeAttributes()) {
            representation.getAttributes().add(attr.getName());
        }

        return representation;
    }

}
