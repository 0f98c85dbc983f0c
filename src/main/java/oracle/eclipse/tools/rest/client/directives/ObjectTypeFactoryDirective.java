/*
 * Builds the model of the single ObjectFactory class, which sits in the base data type package
 * beside the object types and gets one creatable entry per object type model passed in. The
 * package, REST file path and modification time come from the shared code model. Each model must
 * already carry its type name and package, as ObjectTypeDirective sets them.
 */
package oracle.eclipse.tools.rest.client.directives;

import java.util.Collection;

import oepe.rest.client.eclipse.generator.BaseGenModel;
import oepe.rest.client.eclipse.generator.ObjectTypeFactoryGenModel;
import oepe.rest.client.eclipse.generator.ObjectTypeGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

/**
 * Builds the ObjectFactory model, with one creatable type per object type.
 */
public class ObjectTypeFactoryDirective implements Directive<Collection<ObjectTypeGenModel>, BaseGenModel, ObjectTypeFactoryGenModel> {

    CodeModel codeModel;
    MessageListener messageListener;

    public ObjectTypeFactoryDirective(CodeModel codeModel, MessageListener messageListener) {
        this.codeModel = codeModel;
        this.messageListener = messageListener;
    }

    /**
     * Each pair is the type name and its qualified name, from which ObjectFactory writes
     * create&lt;typeName&gt;().
     */
    @Override
    public ObjectTypeFactoryGenModel apply(Collection<ObjectTypeGenModel> objectTypes, BaseGenModel parent) throws InvalidAPIException {
        ObjectTypeFactoryGenModel model = new ObjectTypeFactoryGenModel();
        model.setFullPackage(codeModel.getBaseDataTypePkg());
        model.setTypeName("ObjectFactory"); //$NON-NLS-1$
        model.setRESTServiceFilePath(codeModel.getFilePath());
        model.setRESTServiceFileLastModified(codeModel.getModTime());

        // Entries follow the collection's iteration order, and duplicates are not merged. For
        // example, OrderLine in com.acme.datatype gives the pair (OrderLine,
        // com.acme.datatype.OrderLine). An empty collection gives a factory with no creatable
        // types.
        for (ObjectTypeGenModel objectType : objectTypes) {
            model.getCreatableTypes().add(new StringPair(objectType.getTypeName(),
                    objectType.getFullPackage() + "." + objectType.getTypeName())); //$NON-NLS-1$
        }
        return model;
    }
}
