/*
 * Generator model for one service holding a list of methods. Each method either delegates to
 * another method, named along with its arguments, or carries its own context factory, path
 * factory, path factory method and service utility types plus a chain of method calls. Only the
 * non-delegating kind contributes imports. The nested models are holders with lazily created lists
 * that callers fill.
 */
package oepe.rest.client.eclipse.generator;

import java.util.ArrayList;
import java.util.List;

public final class ServiceGenModel extends BaseGenModel {
    
    /**
     * One call in a chain, given by name and argument strings kept in the order added.
     */
    public static class ChainedMethodGenModel {
        
        private String name;
        
        private List<String> arguments;
        
        public void setName(String name) {
            this.name = name;
        }
        
        public String getName() {
            return this.name;
        }
        
        public List<String> getArguments() {
            if (this.arguments == null) {
                this.arguments = new ArrayList<>();
            }
            
            return this.arguments;
        }
    }
    
    /**
     * Service method description; when delegatedMethodName is set, importTypes skips all of its
     * types, including type.
     */
    public static class MethodGenModel {
        
        private String type;
        private boolean multiple;
        private String methodName;
        /**
         * Parameters are held only; importTypes here registers none of their types.
         */
        private List<ParameterGenModel> parameters;
        
        /**
         * A non-null value takes this method out of importTypes, both in this class and in
         * ServiceClassGenModel.
         */
        private String delegatedMethodName;
        private List<String> delegatedMethodArguments;
        private String contextFactoryType;
        private String pathFactoryType;
        /**
         * Text for the template; unlike pathFactoryType, it is never imported.
         */
        private String pathFactoryMethod;
        private String serviceUtilType;
        
        /**
         * Held for the template; nothing here reads it or imports from it.
         */
        private List<ChainedMethodGenModel> chainedMethods;
        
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
        
        public void setMethodName(String name) {
            this.methodName = name;
        }
        
        public String getMethodName() {
            return this.methodName;
        }
        
        public List<ParameterGenModel> getParameters() {
            if (this.parameters == null) {
                this.parameters = new ArrayList<>();
            }
            
            return this.parameters;
        }
        
        public void setDelegatedMethodName(String delegatedMethodName) {
            this.delegatedMethodName = delegatedMethodName;
        }
        
        public String getDelegatedMethodName() {
            return this.delegatedMethodName;
        }
        
        /**
         * Created empty on first call; entries keep the order in which they are added.
         */
        public List<String> getDelegatedMethodArguments() {
            if (this.delegatedMethodArguments == null) {
                this.delegatedMethodArguments = new ArrayList<>();
            }
            
            return this.delegatedMethodArguments;
        }
        
        public void setContextFactoryType(String contextFactoryType) {
            this.contextFactoryType = contextFactoryType;
        }
        
        public String getContextFactoryType() {
            return this.contextFactoryType;
        }
        
        public void setPathFactoryType(String pathFactoryType) {
            this.pathFactoryType = pathFactoryType;
        }
        
        public String getPathFactoryType() {
            return this.pathFactoryType;
        }
        
        public void setPathFactoryMethod(String factoryMethod) {
            this.pathFactoryMethod = factoryMethod;
        }
        
        public String getPathFactoryMethod() {
            return this.pathFactoryMethod;
        }
        
        public void setServiceUtilType(String serviceUtilType) {
            this.serviceUtilType = serviceUtilType;
        }
        
        public String getServiceUtilType() {
            return this.serviceUtilType;
        }
        
        public List<ChainedMethodGenModel> getChainedMethods() {
            if (this.chainedMethods == null) {
                this.chainedMethods = new ArrayList<>();
            }
            
            return this.chainedMethods;
        }
    }
    
    private List<MethodGenModel> methods;
    
    @Override
    protected void importTypes() {
        for (MethodGenModel method: this.getMethods()) {
            // Four types are registered per non-delegating method; importType drops null or empty
            // ones, so a method may set only some of them.
            if (method.getDelegatedMethodName() == null) {
                this.importType(method.getContextFactoryType());
                this.importType(method.getPathFactoryType());
                this.importType(method.getServiceUtilType());
                this.importType(method.getType());
            }
        }
    }
    
    /**
     * Returned as is, so methods are added through this list; with none, importTypes registers
     * nothing.
     */
    public List<MethodGenModel> getMethods() {
        if (this.methods == null) {
            this.methods = new ArrayList<>();
        }
        
        return this.methods;
    }
}
