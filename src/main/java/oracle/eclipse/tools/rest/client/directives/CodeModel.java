package oracle.eclipse.tools.rest.client.directives;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oepe.rest.client.eclipse.generator.BaseGenModel;
import oepe.rest.client.eclipse.generator.ClientContextFactoryGenModel;
import oepe.rest.client.eclipse.generator.ObjectTypeFactoryGenModel;
import oepe.rest.client.eclipse.generator.ObjectTypeGenModel;
import oepe.rest.client.eclipse.generator.PathObjectFactoryGenModel;
import oepe.rest.client.eclipse.generator.ServiceGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.SimpleType;
import oracle.eclipse.tools.type.Type;

/**
 * Everything Api2Java builds for one REST API: the object types, the factories and the path
 * models. It reads the generation options from the Parameters, and gives the packages of the
 * generated code: paths and their factories in &lt;pkg&gt;.restapi, data types and ObjectFactory
 * in &lt;pkg&gt;.datatype, services in &lt;pkg&gt;.service.
 */
public class CodeModel {

    /**
     * The Java classes of the API's built-in simple types, by their XML Schema names.
     */
    static final Map<String, Class<?>> BUILT_IN_TYPES = new LinkedHashMap<>();

    static {
        BUILT_IN_TYPES.put("string", String.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("boolean", Boolean.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("byte", Byte.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("short", Short.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("int", Integer.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("long", Long.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("float", Float.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("double", Double.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("integer", BigInteger.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("decimal", BigDecimal.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("date", Date.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("dateTime", Date.class); //$NON-NLS-1$
        BUILT_IN_TYPES.put("time", Date.class); //$NON-NLS-1$
    }

    /**
     * The generated code for the paths below one root path: their services and their ServiceUtil.
     */
    public static class PathModel {

        CodeModel codeModel;
        private PathWrapper rootPathWrapper;
        private StringPair pathFactoryCreatableType;
        private String serviceUtilFullPkgName;
        private List<ServiceGenModel> services = new ArrayList<>();

        PathModel(CodeModel codeModel) {
            this.codeModel = codeModel;
        }

        public void setRootPathWrapper(PathWrapper rootPathWrapper) {
            this.rootPathWrapper = rootPathWrapper;
        }

        public PathWrapper getRootPathWrapper() {
            return this.rootPathWrapper;
        }

        /**
         * Gives the pair (typeName, package.typeName), from which PathFactory writes
         * create&lt;typeName&gt;(ClientContext).
         */
        public void setPathFactoryCreatableType(String typeName, String pkg) {
            this.pathFactoryCreatableType = new StringPair(typeName, pkg + "." + typeName); //$NON-NLS-1$
        }

        public StringPair getPathFactoryCreatableType() {
            return this.pathFactoryCreatableType;
        }

        public void setServiceUtilFullPkgName(String serviceUtilFullPkgName) {
            this.serviceUtilFullPkgName = serviceUtilFullPkgName;
        }

        public String getServiceUtilFullPkgName() {
            return this.serviceUtilFullPkgName;
        }

        public String getServiceUtilFullTypeName() {
            return this.serviceUtilFullPkgName + ".ServiceUtil"; //$NON-NLS-1$
        }

        public void addService(ServiceGenModel service) {
            this.services.add(service);
        }

        public List<ServiceGenModel> getServices() {
            return this.services;
        }

        public String getFilePath() {
            return this.codeModel.getFilePath();
        }

        public String getModTime() {
            return this.codeModel.getModTime();
        }

        public Map<Path, String> getPathOverrides() {
            return this.codeModel.getPathOverrides();
        }

        public Map<Request, String> getRequestNameOverrides() {
            return this.codeModel.getRequestNameOverrides();
        }

        public String getBaseRestApiPkg() {
            return this.codeModel.getBaseRestApiPkg();
        }

        public String getBaseServicePkg() {
            return this.codeModel.getBaseServicePkg();
        }

        public String getClientContextFactoryFullTypeName() {
            return this.codeModel.getClientContextFactoryFullTypeName();
        }

        public String getPathObjFactoryFullTypeName() {
            return this.codeModel.getPathObjFactoryFullTypeName();
        }

        public ObjectTypeGenModel findObjectType(Type type) {
            return this.codeModel.findObjectType(type);
        }
    }

    private final Api2Java.Parameters parameters;
    /**
     * Keeps the order in which the object types were added.
     */
    private final Map<ObjectTypeGenModel, ComplexType> objectTypes = new LinkedHashMap<>();
    private ObjectTypeFactoryGenModel objTypeFactory;
    private PathObjectFactoryGenModel pathObjFactory;
    private ClientContextFactoryGenModel clientCtxFactory;
    private final List<PathModel> pathModelList = new ArrayList<>();

    public CodeModel(Api2Java.Parameters parameters) {
        this.parameters = parameters;
    }

    public void addObjectTypes(ComplexType complexType, ObjectTypeGenModel objectType) {
        this.objectTypes.put(objectType, complexType);
    }

    /**
     * The object types, each with the complex type it was made from.
     */
    public Map<ObjectTypeGenModel, ComplexType> getObjectTypes() {
        return this.objectTypes;
    }

    /**
     * Finds the object type made from this very type instance, or null.
     */
    public ObjectTypeGenModel findObjectType(Type type) {
        for (Map.Entry<ObjectTypeGenModel, ComplexType> entry : this.objectTypes.entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * A built-in simple type gives a SimpleType named by its Java class, so "int" gives
     * java.lang.Integer. Complex and unknown types are given back as they are.
     */
    public Type toJavaType(Type type) {
        if (type instanceof SimpleType && BUILT_IN_TYPES.containsKey(type.getName())) {
            return new SimpleType(BUILT_IN_TYPES.get(type.getName()).getName());
        }
        return type;
    }

    public void setObjTypeFactory(ObjectTypeFactoryGenModel objTypeFactory) {
        this.objTypeFactory = objTypeFactory;
    }

    public ObjectTypeFactoryGenModel getObjTypeFactory() {
        return this.objTypeFactory;
    }

    public void setPathObjFactory(PathObjectFactoryGenModel pathObjFactory) {
        this.pathObjFactory = pathObjFactory;
    }

    public PathObjectFactoryGenModel getPathObjFactory() {
        return this.pathObjFactory;
    }

    public void setClientCtxFactory(ClientContextFactoryGenModel clientCtxFactory) {
        this.clientCtxFactory = clientCtxFactory;
    }

    public ClientContextFactoryGenModel getClientCtxFactory() {
        return this.clientCtxFactory;
    }

    /**
     * The new path model is added to the path model list.
     */
    public PathModel createPathModel() {
        PathModel pathModel = new PathModel(this);
        this.pathModelList.add(pathModel);
        return pathModel;
    }

    public List<PathModel> getPathModelList() {
        return this.pathModelList;
    }

    public Map<Path, String> getPathOverrides() {
        return this.parameters.getPathURINameOverrides();
    }

    public Map<Request, String> getRequestNameOverrides() {
        return this.parameters.getRequestNameOverrides();
    }

    public String getFilePath() {
        return this.parameters.getFilePath();
    }

    public String getModTime() {
        return this.parameters.getModTime();
    }

    public String getBaseRestApiPkg() {
        return this.getBasePkg("restapi"); //$NON-NLS-1$
    }

    public String getBaseDataTypePkg() {
        return this.getBasePkg("datatype"); //$NON-NLS-1$
    }

    public String getBaseServicePkg() {
        return this.getBasePkg("service"); //$NON-NLS-1$
    }

    /**
     * Without a base package the sub-package stands alone.
     */
    private String getBasePkg(String subPkg) {
        String pkg = this.parameters.getPkg();
        return pkg == null || pkg.isEmpty() ? subPkg : pkg + "." + subPkg; //$NON-NLS-1$
    }

    public String getObjectFactoryFullTypeName() {
        return getFullTypeName(this.objTypeFactory);
    }

    public String getPathObjFactoryFullTypeName() {
        return getFullTypeName(this.pathObjFactory);
    }

    public String getClientContextFactoryFullTypeName() {
        return getFullTypeName(this.clientCtxFactory);
    }

    private static String getFullTypeName(BaseGenModel model) {
        return model.getFullPackage() + "." + model.getTypeName(); //$NON-NLS-1$
    }
}
