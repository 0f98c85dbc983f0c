/*
 * Builds a tree of PathWrapper objects, each holding a PathObjectGenModel, by walking a Path and
 * its child paths depth-first. For each path, apply sets the name, package, type name and service
 * file details, and records the template parameters found in the path value. It then asks a new
 * RequestDirective to build each request and recurses into each child path. Each child's wrapper
 * is linked to a ChildPathGenModel entry in the parent model. Child packages nest under the
 * parent's package, so the package chain follows the path hierarchy. Every directive created
 * during the walk shares the same CodeModel.PathModel and MessageListener.
 */
package oracle.eclipse.tools.rest.client.directives;

import java.util.List;

import oepe.rest.client.eclipse.generator.PathObjectGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;

/**
 * Transforms a Path into a PathObjectGenModel
 *
 * The main path is the root path. All other paths must be a child, or heirarchy of children for that root path.
 *
 * e.g /root /root/child1 /root/child1/subchild
 *
 * In the case above, /root is the root path. /root/child1 is a direct child of /root and /root/child1/subchild is the child of /root/child1
 */
public class PathDirective implements Directive<Path, PathWrapper, PathWrapper> {

    /**
     * Appended by getPathClass to the class base, so a base of Orders yields OrdersPath.
     */
    final static String PATH_SUFFIX = "Path"; //$NON-NLS-1$

    /**
     * Supplies the path overrides, base package, file path and modification time, and is passed
     * unchanged to every request and child directive.
     */
    CodeModel.PathModel codeModel;
    MessageListener messageListener;

    public PathDirective(CodeModel.PathModel codeModel, MessageListener messageListener) {
        super();
        this.codeModel = codeModel;
        this.messageListener = messageListener;
    }

    @Override
    public PathWrapper apply(Path sourceType, PathWrapper parentWrapper) throws InvalidAPIException {

        PathObjectGenModel model = new PathObjectGenModel();

        // The wrapper is created before requests and children are processed because each child
        // receives it as its parent.
        PathWrapper modelWrapper = new PathWrapper(sourceType, parentWrapper, model);
        model.setName(sourceType.getValue());

        // A null parent marks the root, which gets the base REST API package; any other path gets
        // a package derived from its parent in getPathPkg.
        model.setFullPackage(getPathPkg(parentWrapper));
        model.setTypeName(getPathClass(sourceType));

        model.setRESTServiceFilePath(codeModel.getFilePath());
        model.setRESTServiceFileLastModified(codeModel.getModTime());

        if (parentWrapper != null) {
            // Only non-root paths record a parent type, as the parent's fully qualified name.
            model.setParentType(parentWrapper.getTarget().getFullPackage() + "." + parentWrapper.getTarget().getTypeName()); //$NON-NLS-1$
        }

        //Add template parameters
        PathSegment pathSegment = new PathSegment(sourceType.getValue());
        // Each template parameter is stored as its raw name paired with the generated parameter
        // name.
        List<ParamNode> params = pathSegment.getTemplateParameters();
        for (ParamNode param : params) {
            model.getParameters().add(new StringPair(param.getName(), GeneratorUtil.makeParamName(param.getName())));
        }

        //Create a model for each request supported
        for (Request request : sourceType.getRequests()) {
            RequestDirective reqDirective = new RequestDirective(codeModel, messageListener);
            // RequestDirective.apply also appends the request model to this model's request list,
            // so the model is reachable both there and through this map.
            modelWrapper.getRequestToModelMap().put(request, reqDirective.apply(request, model));
        }

        //Process each of our child paths
        for (Path child : sourceType.getPaths()) {
            PathDirective pathDirective = new PathDirective(codeModel, messageListener);
            // The child's package is read from this model's package, so setFullPackage must run
            // before this loop.
            PathWrapper childWrapper = pathDirective.apply(child, modelWrapper);
            modelWrapper.getChildren().add(childWrapper);

            PathObjectGenModel.ChildPathGenModel childPath = new PathObjectGenModel.ChildPathGenModel();
            model.getChildPaths().add(childPath);
            // Setting the caller lets the child wrapper report its getter name, type and
            // parameters through its accessor methods.
            childWrapper.setCaller(childPath);

            childPath.setType(childWrapper.getTarget().getFullPackage() + "." + childWrapper.getTarget().getTypeName()); //$NON-NLS-1$ 
            childPath.setGetterName(StringUtils.getGetterMethodName(childWrapper.getTarget().getTypeName()));

            // The child's template parameters are parsed again from its own value, so the getter
            // entry carries the same parameters as the child's model.
            PathSegment cpathSegment = new PathSegment(child.getValue());
            List<ParamNode> cparams = cpathSegment.getTemplateParameters();
            for (ParamNode cparam : cparams) {
                childPath.getParameters().add(new StringPair(cparam.getName(), GeneratorUtil.makeParamName(cparam.getName())));
            }

        }

        return modelWrapper;
    }

    private String getPathClass(Path path) {
        // Overrides are looked up by Path object, and when one is present it replaces the path
        // value as the class base.
        String value = codeModel.getPathOverrides().get(path);
        value = value == null ? path.getValue() : value;
        String classBase = GeneratorUtil.makeClassName(value);
        return classBase + PATH_SUFFIX;
    }

    /**
     * The same override map drives both package and class names: an override on the parent
     * replaces the parent's name as the last package segment, which is then appended to the
     * parent's package with a dot.
     */
    private String getPathPkg(PathWrapper parent) {
        if (parent != null) {
            String rootPathName = parent.getTarget().getFullPackage();

            String pkgOverride = codeModel.getPathOverrides().get(parent.getPath());

            String pathName = pkgOverride == null ? parent.getTarget().getName() : pkgOverride;
            pathName = GeneratorUtil.makePkgName(pathName);
            return rootPathName + "." + pathName; //$NON-NLS-1$
        } else {
            return codeModel.getBaseRestApiPkg();
        }
    }

}
