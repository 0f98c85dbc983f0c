/*
 * Base for generator models that drive code templates while tracking Java imports through an EMF
 * ImportManager. A template buffer is passed to markImportLocation, which builds the manager from
 * getFullPackage and getTypeName on first use and lets the subclass register candidate types. The
 * template then asks getImportedType for each name it writes. Finally, done emits sorted imports
 * limited to the types that were asked for. The package and type name must be set before the
 * manager is first built, because later changes do not reach it.
 */
package oepe.rest.client.eclipse.generator;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.codegen.util.ImportManager;

public abstract class BaseGenModel {
    
    private ImportManager importManager;
    private Set<String> usedTypes;
    
    private String restServiceFilePath;
    private String restServiceFileLastModified;
    
    private String fullPackage;
    private String typeName;
    private String name;
    
    /**
     * Built once, lazily; subclasses that override getFullPackage or getTypeName decide what the
     * manager is given.
     */
    private ImportManager getImportManager() {
        if (this.importManager == null) {
            this.importManager = new ImportManager(this.getFullPackage(), this.getTypeName());
        }
        return this.importManager;
    }
    
    public final void markImportLocation(String lineDelimiter, StringBuffer template) {
        this.getImportManager().markImportLocation(template);
        this.getImportManager().setLineDelimiter(lineDelimiter);
        this.importTypes();
    }
    
    protected abstract void importTypes();
    
    public final void importType(String type) {
        // Null, empty, "void" and "?" never reach the manager.
        if (type != null && !type.isEmpty() && !"void".equals(type) && !"?".equals(type)) {
            this.getImportManager().addImport(type);
        }
    }
    
    public final String getImportedType(String type) {
        if (this.usedTypes == null) {
            this.usedTypes = new HashSet<>();
        }
        // Recorded so that done can drop registered imports the template never used; e.g.
        // registering A and B but asking only for A leaves just A.
        this.usedTypes.add(type);
        return this.getImportManager().getImportedName(type);
    }
    
    public final void done() {
        // Does nothing when getImportedType was never called or no manager was ever built.
        if (this.usedTypes != null && this.importManager != null) {
            this.importManager.getImports().retainAll(this.usedTypes);
            this.importManager.emitSortedImports();
        }
    }
    
    public final void setRESTServiceFilePath(String restServiceFilePath) {
        this.restServiceFilePath = restServiceFilePath;
    }

    public final String getRESTServiceFilePath() {
        return this.restServiceFilePath;
    }
    
    public final void setRESTServiceFileLastModified(String restServiceFileLastModified) {
        this.restServiceFileLastModified = restServiceFileLastModified;
    }

    public final String getRESTServiceFileLastModified() {
        return this.restServiceFileLastModified;
    }
    
    public final void setFullPackage(String fullPackage) {
        this.fullPackage = fullPackage;
    }
    
    public String getFullPackage() {
        return this.fullPackage;
    }
    
    public final void setTypeName(String className) {
        this.typeName = className;
    }

    public String getTypeName() {
        return this.typeName;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final String getName() {
        return this.name;
    }
}
