package oracle.eclipse.tools.rest.client.directives;

import oepe.rest.client.eclipse.generator.BaseGenModel;
import oepe.rest.client.eclipse.generator.ObjectTypeGenModel;

import oracle.eclipse.tools.type.ComplexType;

/**
 * Transforms a ComplexType into an ObjectTypeGenModel without attributes. Api2Java adds the
 * attributes once every object type is known.
 */
public class ObjectTypeDirective implements Directive<ComplexType, BaseGenModel, ObjectTypeGenModel> {

    CodeModel codeModel;
    MessageListener messageListener;

    public ObjectTypeDirective(CodeModel codeModel, MessageListener messageListener) {
        this.codeModel = codeModel;
        this.messageListener = messageListener;
    }

    /**
     * The type is annotated with its name when the class name differs from it.
     */
    @Override
    public ObjectTypeGenModel apply(ComplexType complexType, BaseGenModel parent) throws InvalidAPIException {
        ObjectTypeGenModel model = new ObjectTypeGenModel();
        model.setName(complexType.getName());
        model.setFullPackage(codeModel.getBaseDataTypePkg());
        model.setTypeName(GeneratorUtil.makeClassName(complexType.getName()));
        model.setAnnotateType(!model.getTypeName().equals(complexType.getName()));
        model.setRESTServiceFilePath(codeModel.getFilePath());
        model.setRESTServiceFileLastModified(codeModel.getModTime());
        return model;
    }
}
