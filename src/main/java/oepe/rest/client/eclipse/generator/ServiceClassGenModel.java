/*
 * Generator model for a service class that gathers several services and builds unique generated
 * method names. Its type name may carry a package prefix, which getFullPackage and getTypeName
 * move into the package. Because BaseGenModel builds its ImportManager through these overrides,
 * the manager sees the split values.
 */
package oepe.rest.client.eclipse.generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.rest.client.directives.StringUtils;

public final class ServiceClassGenModel extends BaseGenModel {
    
    private List<ServiceGenModel> services;
    /**
     * Shared across calls and maps servicePkg+typeName keys to the chosen unique prefix, so
     * results depend on call order.
     */
    Map<String, String> methodMap = new HashMap<>();
    
    @Override
    protected void importTypes() {
        for (ServiceGenModel service: this.getServices()) {
            for (ServiceGenModel.MethodGenModel method: service.getMethods()) {
                // Delegating methods add no imports; only methods with no delegated name register
                // their four types.
                if (method.getDelegatedMethodName() == null) {
                    this.importType(method.getType());
                    this.importType(method.getPathFactoryType());
                    this.importType(method.getServiceUtilType());
                    this.importType(method.getContextFactoryType());
                }
            }
        }
    }
    
    @Override
    public String getFullPackage() {
        String pack = super.getFullPackage();
        
        // An empty package counts as none, so no leading dot appears. E.g. package "a.b" with type
        // name "util.Api" gives "a.b.util"; package "" gives "util".
        if (pack != null && pack.isEmpty()) {
            pack = null;
        }
        
        String[] split = this.splitTypeName(super.getTypeName());
        
        if (split != null) {
            pack = (pack == null ? split[0] : pack + '.' + split[0]);
        }
        
        return pack;
    }
    
    @Override
    public String getTypeName() {
        String name = super.getTypeName();
        String[] split = this.splitTypeName(name);
        
        if (split != null) {
            name = split[1];
        }
        
        return name;
    }
    
    private String[] splitTypeName(String name) {
        if (name != null) {
            int index = name.lastIndexOf('.');
            
            // Splits only when the dot is neither first nor last, so ".Api" and "Api." stay whole
            // and yield null.
            if (index > 0 && index < name.length() - 1) {
                return new String[] { name.substring(0, index), name.substring(index + 1) };
            }
        }
        
        return null;
    }
    
    public List<ServiceGenModel> getServices() {
        if (this.services == null) {
            this.services = new ArrayList<>();
        }
        
        return this.services;
    }
    
    public String variableName(String typeName) {
        return StringUtils.startWithLowerCase(typeName);
    }
    
    public String methodNameGenerator(String servicePkg, String typeName, String methodName) {
        String key = servicePkg + typeName;
        String uniqueType;
        String[] pkgArray;
        // A key seen before reuses its stored prefix, so the same package and type always give the
        // same prefix.
        if (methodMap.containsKey(key)) {
            uniqueType = methodMap.get(key);
            return StringUtils.startWithLowerCase(uniqueType) + StringUtils.initCap(methodName);
        }
        else {
            pkgArray = StringUtils.stringToStringArray(servicePkg, ".");
            uniqueType = StringUtils.initCap(typeName);
            int i = 1;
            // Each clash prepends initCap of one more piece of servicePkg, starting from the last.
            // With pieces [a, b, c] the candidates are initCap(typeName), then initCap("c") before
            // it, then initCap("b") before that. The first piece is never used, because i stays
            // below the length.
            while (i < pkgArray.length && methodMap.containsValue(uniqueType)) {
                uniqueType = StringUtils.initCap(pkgArray[pkgArray.length - i]) + uniqueType;
                i++;
            }
            methodMap.put(key, uniqueType);
            return StringUtils.startWithLowerCase(uniqueType) + StringUtils.initCap(methodName);
        }
    }
    
}
