/*
 * Generator model for a path object: an optional parent type, its requests, child paths reached by
 * getter names, and path parameter pairs. importTypes walks this tree so that types a template may
 * name are registered before the template asks for them. Header, query and parameter pairs are
 * held only for the template and add no imports. The nested models are plain holders with lazily
 * created lists that callers fill directly.
 */
package oepe.rest.client.eclipse.generator;

import java.util.ArrayList;
import java.util.List;

public final class PathObjectGenModel extends BaseGenModel {

    /**
     * Redirection details for a request: header pairs and representations, whose types join the
     * enclosing path object's imports.
     */
    public static class RedirectionGenModel {
        private List<StringPair> headers;
        private List<RepresentationGenModel> representations;

        public RedirectionGenModel() {
        }

        public List<StringPair> getHeaders() {
            if (this.headers == null) {
                this.headers = new ArrayList<>();
            }

            return this.headers;
        }

        public List<RepresentationGenModel> getRepresentations() {
            if (this.representations == null) {
                this.representations = new ArrayList<>();
            }
            return this.representations;
        }
    }

    /**
     * One HTTP request. Its type, parameters, output representations and redirection
     * representations are imported by the outer importTypes.
     */
    public static class RequestGenModel {
        
        private String httpMethod;
        private String type;
        /**
         * Held for the template; no code here reads it.
         */
        private boolean multiple;
        private String methodName;

        private List<StringPair> headers;
        private List<StringPair> queryParameters;
        private List<RepresentationGenModel> outputRepresentations;
        private List<ParameterGenModel> parameters;
        /**
         * Null when the request has no redirection; importTypes checks for this before walking its
         * representations.
         */
        private RedirectionGenModel redirection;

        public RequestGenModel() {
        }

        public void setHTTPMethod(String httpMethod) {
            this.httpMethod = httpMethod;
        }

        public String getHTTPMethod() {
            return this.httpMethod;
        }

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

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public String getMethodName() {
            return this.methodName;
        }

        public List<StringPair> getHeaders() {
            if (this.headers == null) {
                this.headers = new ArrayList<>();
            }

            return this.headers;
        }
        
        public List<StringPair> getQueryParameters() {
            if (this.queryParameters == null) {
                this.queryParameters = new ArrayList<>();
            }

            return this.queryParameters;
        }

        public List<RepresentationGenModel> getOutputRepresentations() {
            if (this.outputRepresentations == null) {
                this.outputRepresentations = new ArrayList<>();
            }

            return this.outputRepresentations;
        }

        public List<ParameterGenModel> getParameters() {
            if (this.parameters == null) {
                this.parameters = new ArrayList<>();
            }

            return this.parameters;
        }

        public void setRedirection(RedirectionGenModel redirection) {
            this.redirection = redirection;
        }
        
        public RedirectionGenModel getRedirection() {
            return this.redirection; 
        }
        
        /**
         * Exactly one parameter, with no representation and a non-null body. E.g. one parameter
         * with body "x" and no representation gives true; adding a second parameter or a
         * representation gives false. With no parameters, size 0 ends the check before get(0) is
         * reached.
         */
        public boolean hasBodyParameter() {
            return (this.getParameters().size() == 1 &&
                    this.getParameters().get(0).getRepresentation() == null &&
                    this.getParameters().get(0).getBody() != null);
                    
        }
    }

    /**
     * Child path reached from this path through getterName; only its type is imported, not its
     * parameter pairs.
     */
    public static class ChildPathGenModel {

        private String type;
        private String getterName;
        private List<StringPair> parameters;

        public ChildPathGenModel() {
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return this.type;
        }

        public void setGetterName(String getterName) {
            this.getterName = getterName;
        }

        public String getGetterName() {
            return this.getterName;
        }

        public List<StringPair> getParameters() {
            if (this.parameters == null) {
                this.parameters = new ArrayList<>();
            }

            return this.parameters;
        }
    }

    /**
     * When null, no parent import is added.
     */
    private String parentType;
    private List<RequestGenModel> requests;
    private List<ChildPathGenModel> childPaths;
    private List<StringPair> parameters;
    
    public PathObjectGenModel() {
    }
    
    @Override
    protected void importTypes() {
        if (this.parentType != null) {
            this.importType(this.parentType);
        }
        
        // For each request, the request type comes first, then each parameter (its type and any
        // representation type), then each output representation, and, when a redirection exists,
        // its representations.
        for (RequestGenModel request : this.getRequests()) {
            this.importType(request.getType());
            
            for (ParameterGenModel parameter : request.getParameters()) {
                // Each parameter reports to its own parent model, which need not be this object;
                // only parameters created with this object as parent add to its imports.
                parameter.importTypes();
            }
            
            for (RepresentationGenModel representation : request.getOutputRepresentations()) {
                representation.importTypes();
            }
            
            if (request.getRedirection() != null) {
                for (RepresentationGenModel representation : request.getRedirection().getRepresentations()) {
                    representation.importTypes();
                }
            }
        }
        
        for (ChildPathGenModel childPath : this.getChildPaths()) {
            this.importType(childPath.getType());
        }
    }
    
    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getParentType() {
        return this.parentType;
    }

    /**
     * Created lazily and returned as is; callers add requests to it.
     */
    public List<RequestGenModel> getRequests() {
        if (this.requests == null) {
            this.requests = new ArrayList<>();
        }

        return this.requests;
    }

    public List<ChildPathGenModel> getChildPaths() {
        if (this.childPaths == null) {
            this.childPaths = new ArrayList<>();
        }

        return this.childPaths;
    }

    /**
     * Path parameter pairs, held for templates only.
     */
    public List<StringPair> getParameters() {
        if (this.parameters == null) {
            this.parameters = new ArrayList<>();
        }

        return this.parameters;
    }
}
