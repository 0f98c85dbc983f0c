/*
 * Produces the model for a single factory type named PathFactory in the base REST API package,
 * stamped with the REST service file's path and modification time; every value comes from
 * CodeModel.
 */
package oracle.eclipse.tools.rest.client.directives;

import oepe.rest.client.eclipse.generator.BaseGenModel;
import oepe.rest.client.eclipse.generator.PathObjectFactoryGenModel;

import oracle.eclipse.tools.rest.api.Path;

public class PathObjectFactoryDirective implements Directive<Path, BaseGenModel, PathObjectFactoryGenModel> {

    CodeModel codeModel;
    MessageListener messageListener;

    public PathObjectFactoryDirective(CodeModel codeModel, MessageListener messageListener) {
        super();
        this.codeModel = codeModel;
        this.messageListener = messageListener;
    }

    @Override
    public PathObjectFactoryGenModel apply(Path rootPath, BaseGenModel generatableType) throws InvalidAPIException {

        PathObjectFactoryGenModel model = new PathObjectFactoryGenModel();

        model.setFullPackage(codeModel.getBaseRestApiPkg());
        // The type name is fixed, whatever root path or model is passed in.
        model.setTypeName("PathFactory");

        model.setRESTServiceFilePath(codeModel.getFilePath());
        model.setRESTServiceFileLastModified(codeModel.getModTime());

        return model;
    }

}
