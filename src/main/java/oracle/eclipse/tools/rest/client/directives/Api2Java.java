/*
 * Turns a REST API description, a root Path plus complex types, into a CodeModel of generator
 * models for Java classes. Parameters is a fluent, cloneable settings holder, and the constructor
 * keeps its own clone. process builds a fresh CodeModel from it in a fixed order: object types
 * without attributes, then attributes, then the object type, path object and client context
 * factories, then the root path model and its service package, and finally services per path
 * model. getCodeModel returns the result and is null until process has run.
 */
package oracle.eclipse.tools.rest.client.directives;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oepe.rest.client.eclipse.generator.ObjectTypeFactoryGenModel;
import oepe.rest.client.eclipse.generator.ObjectTypeGenModel;
import oepe.rest.client.eclipse.generator.PathObjectFactoryGenModel;
import oepe.rest.client.eclipse.generator.ServiceGenModel;

import oracle.eclipse.tools.common.util.logging.LoggingService;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;

public class Api2Java {

    /**
     * Settings for one generation run; setters return this so calls can be chained.
     */
    public static class Parameters implements Cloneable {
        private String connectionName;
        private int retryLimit = 1;
        private String srcFolder;
        private String pkg;
        private String serviceClassName;
        private boolean generateService;
        private String modTime;
        private String filePath;
        /**
         * Both override maps are IdentityHashMaps created lazily, so an override applies only to
         * the exact Path or Request instance used as key, not to an equal copy.
         */
        private Map<Path, String> pathURINameOverrides;
        private Map<Request, String> requestNameOverrides;
        /**
         * The default listener writes to the plugin log. warning and error fall back to the
         * throwable's message when no message is given.
         */
        private MessageListener messageListener = new MessageListener() {

            @Override
            public void warning(String message, Throwable t) {
                LoggingService.logWarning("oracle.eclipse.tools.rest.client", message != null ? message : t.getMessage());
            }

            @Override
            public void info(String message) {
                LoggingService.logInfo("oracle.eclipse.tools.rest.client", message);
            }

            @Override
            public void error(String message, Throwable t) {
                LoggingService.logError("oracle.eclipse.tools.rest.client", message != null ? message : t.getMessage());
            }

        };

        /**
         * super.clone copies fields shallowly, so the request override map and the listener stay
         * shared with the original while the path override map is copied.
         */
        @Override
        public Parameters clone() {
            try {
                Parameters parameters = (Parameters) super.clone();
                //the clone gets its own copy of the path overrides
                parameters.pathURINameOverrides = new IdentityHashMap<Path, String>(getPathURINameOverrides());
                return parameters;
            } catch (CloneNotSupportedException ex) {
                Logger.getLogger(Api2Java.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }

        public Parameters setConnectionName(String connectionName) {
            this.connectionName = connectionName;
            return this;
        }

        /**
         * Defaults to 1
         */
        public Parameters setRetryLimit(int retryLimit) {
            this.retryLimit = retryLimit;
            return this;
        }

        public Parameters setPkg(String pkg) {
            this.pkg = pkg;
            return this;
        }

        public Parameters setModTime(String modTime) {
            this.modTime = modTime;
            return this;
        }

        public Parameters setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Parameters setSrcFolder(String srcFolder) {
            this.srcFolder = srcFolder;
            return this;
        }

        public String getServiceClassName() {
            return serviceClassName;
        }

        public Parameters setServiceClassName(String serviceClassName) {
            this.serviceClassName = serviceClassName;
            return this;
        }

        public boolean isGenerateService() {
            return generateService;
        }

        public Parameters setGenerateService(boolean generateService) {
            this.generateService = generateService;
            return this;
        }

        public Parameters setMessageListener(MessageListener ml) {
            this.messageListener = ml;
            return this;
        }

        public String getConnectionName() {
            return connectionName;
        }

        public int getRetryLimit() {
            return retryLimit;
        }

        public String getPkg() {
            return pkg;
        }

        public String getModTime() {
            return modTime;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getSrcFolder() {
            return srcFolder;
        }

        public Map<Path, String> getPathURINameOverrides() {
            if (pathURINameOverrides == null) {
                pathURINameOverrides = new IdentityHashMap<Path, String>();
            }
            return pathURINameOverrides;
        }

        public Map<Request, String> getRequestNameOverrides() 
        {
            if (requestNameOverrides == null) 
            {
                requestNameOverrides = new IdentityHashMap<Request, String>();
            }
            return requestNameOverrides;
        }

        public MessageListener getMessageListener() {
            return messageListener;
        }
    }

    private Parameters parameters;
    private CodeModel codeModel;

    public Api2Java(Parameters parameters) {
        // Cloning keeps later changes the caller makes to its Parameters out of this generator,
        // apart from the objects that clone leaves shared.
        this.parameters = parameters.clone();
    }

    public void process(Path rootPath, ComplexType... complexTypes) throws Exception {
        // Each call starts from a new CodeModel, so the results of an earlier run are discarded.
        codeModel = new CodeModel(parameters);
        //TODO: eliminate multiple passes
        // Add object types with attributes not set
        ObjectTypeDirective objectTypeDirective = new ObjectTypeDirective(codeModel,
                parameters.getMessageListener());

        // Object types are registered before any attribute is processed, so attribute types that
        // refer to other complex types can resolve through findObjectType.
        for (ComplexType complexType : complexTypes) {
            codeModel.addObjectTypes(complexType, objectTypeDirective.apply(complexType, null));
        }

        // Add attributes
        for (ComplexType complexType : complexTypes) {
            // This relies on the first pass having registered a model for each complex type.
            ObjectTypeGenModel model = codeModel.findObjectType(complexType);
            for (Attribute attr : complexType.getAttributes()) {
                AttributeDirective attrDirective = new AttributeDirective(codeModel, parameters.getMessageListener());
                model.getAttributes().add(attrDirective.apply(attr, model));
            }
        }

        // Build object type factory
        ObjectTypeFactoryDirective objectTypeFactoryDirective = new ObjectTypeFactoryDirective(codeModel,
                parameters.getMessageListener());
        
        // The factory covers every object type registered so far, which is why it runs after both
        // type passes.
        ObjectTypeFactoryGenModel objectFactoryModel = objectTypeFactoryDirective.apply(codeModel.getObjectTypes().keySet(), null);
        
        codeModel.setObjTypeFactory(objectFactoryModel);
        
        // Build path object factory
        PathObjectFactoryDirective pathFactoryDirective = new PathObjectFactoryDirective(codeModel,
                parameters.getMessageListener());
        
        PathObjectFactoryGenModel pathObjectFactory = pathFactoryDirective.apply(rootPath, null);
        
        codeModel.setPathObjFactory(pathObjectFactory);

        // Build client context factory
        ClientContextFactoryDirective contextFactoryDirective = new ClientContextFactoryDirective(codeModel,
                parameters.getMessageListener());
        // This step comes after the object type factory because it receives that model as its
        // parent argument.
        codeModel.setClientCtxFactory(contextFactoryDirective.apply(rootPath, objectFactoryModel));

        // Add paths
        CodeModel.PathModel rootPathModel = codeModel.createPathModel();
        PathDirective rootPathDirective = new PathDirective(rootPathModel,
                parameters.getMessageListener());
        PathWrapper rootPathWrapper = rootPathDirective.apply(rootPath, null);
        rootPathModel.setRootPathWrapper(rootPathWrapper);
        // The root path's generated type is registered as a creatable type with the path object
        // factory built above.
        rootPathModel.setPathFactoryCreatableType(rootPathWrapper.getTarget().getTypeName(), rootPathWrapper.getTarget().getFullPackage());
        pathObjectFactory.getCreatableTypes().add(rootPathModel.getPathFactoryCreatableType());
        //a path override replaces the root path name in the service package
        String pkgOverride =  codeModel.getPathOverrides().get(rootPath);
        // Without an override, the target's name is used. Either way the name is normalized by
        // makePkgName and appended to the base service package after a dot.
        String pathName = pkgOverride == null ? rootPathWrapper.getTarget().getName() : pkgOverride;
        pathName = GeneratorUtil.makePkgName(pathName);
        
        String serviceRootPkg = new StringBuilder(String.valueOf(codeModel.getBaseServicePkg()))
                                            .append('.').append(pathName).toString();

        rootPathModel.setServiceUtilFullPkgName(serviceRootPkg);

        // Add services for each path model
        for (CodeModel.PathModel pathModel : codeModel.getPathModelList()) 
        {
            PathWrapper pathWrapper = pathModel.getRootPathWrapper();
            // Services are generated per path model, starting from each model's root path wrapper.
            traversePathWrapper(pathModel, pathWrapper);
        }
    }

	  /**
	   * Builds a service model for the wrapper's target path but adds it only when that path
	   * declares at least one request, so request-less paths get no service.
	   */
	  void traversePathWrapper(CodeModel.PathModel pathModel, PathWrapper pathWrapper) throws InvalidAPIException
	    {
	    ServiceDirective serviceDirective = new ServiceDirective(pathModel,
	      parameters.getMessageListener());

	    ServiceGenModel serviceModel = serviceDirective.apply(null, pathWrapper);
	    if (pathWrapper.getTarget().getRequests().size() > 0) 
	    {
	        pathModel.addService(serviceModel);
	    }
	  }
    public CodeModel getCodeModel() {
        return codeModel;
    }
}
