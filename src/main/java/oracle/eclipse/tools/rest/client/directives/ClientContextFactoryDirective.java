/*
 * Builds the generator model for a LocalClientContextFactory class in the base REST API package.
 * The model is wired to a fixed runtime client context factory type, the generated object type
 * factory, and the service file's path and modification time, all taken from the CodeModel.
 */
package oracle.eclipse.tools.rest.client.directives;

import oepe.rest.client.eclipse.generator.ClientContextFactoryGenModel;
import oepe.rest.client.eclipse.generator.ObjectTypeFactoryGenModel;

import oracle.eclipse.tools.rest.api.Path;

public class ClientContextFactoryDirective implements Directive<Path, ObjectTypeFactoryGenModel, ClientContextFactoryGenModel> {

    /**
     * Fully qualified name of the runtime class recorded as the generated factory's client context
     * factory type.
     */
    static String CLIENT_CONTEXT_FACTORY = "oracle.eclipse.tools.rest.runtime.client.maf.MAFClientContextFactory";
    CodeModel codeModel;
    MessageListener messageListener;

    public ClientContextFactoryDirective(CodeModel codeModel, MessageListener messageListener) {
        this.codeModel = codeModel;
        this.messageListener = messageListener;
    }

    @Override
    public ClientContextFactoryGenModel apply(Path sourceType, ObjectTypeFactoryGenModel objectFactoryModel) throws InvalidAPIException {
        ClientContextFactoryGenModel model = new ClientContextFactoryGenModel();
        model.setFullPackage(codeModel.getBaseRestApiPkg());
        model.setTypeName("LocalClientContextFactory");
        model.setRESTServiceFilePath(codeModel.getFilePath());
        model.setRESTServiceFileLastModified(codeModel.getModTime());
        model.setClientContextFactoryType(CLIENT_CONTEXT_FACTORY);
        model.setObjectTypeFactoryType(codeModel.getObjectFactoryFullTypeName());
        return model;
    }
}
