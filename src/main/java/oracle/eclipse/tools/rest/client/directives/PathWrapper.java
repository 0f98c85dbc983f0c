/*
 * Links a Path to the PathObjectGenModel built for it, its parent wrapper, its child wrappers, and
 * the ChildPathGenModel entry through which the parent's generated type reaches it. Root wrappers
 * have no caller, so the accessor methods return null for them. getHeirarchy follows parent links
 * back to the root and returns the chain of wrappers that have a caller, root side first. The
 * request map is created on first use.
 */
package oracle.eclipse.tools.rest.client.directives;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oepe.rest.client.eclipse.generator.PathObjectGenModel;
import oepe.rest.client.eclipse.generator.PathObjectGenModel.ChildPathGenModel;
import oepe.rest.client.eclipse.generator.PathObjectGenModel.RequestGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;

public class PathWrapper {
    Path path;
    PathObjectGenModel target;
    ChildPathGenModel caller;
    PathWrapper parent;
    List<PathWrapper> children = new ArrayList<>();
    /**
     * Keyed by Request object identity, so two requests that compare equal still get separate
     * entries.
     */
    Map<Request, RequestGenModel> requestToModelMap;

    public PathWrapper(Path path, PathWrapper parent, PathObjectGenModel target) {
        this.path = path;
        this.parent = parent;
        this.target = target;
    }

    public Path getPath() {
        return path;
    }

    public ChildPathGenModel getCaller() {
        return caller;
    }

    public void setCaller(ChildPathGenModel caller) {
        this.caller = caller;
    }

    /**
     * Returns null when no caller is set, which is the case for the root when the tree is built by
     * PathDirective.
     */
    public String getAccessor() {
        return hasCaller() ? caller.getGetterName() : null;
    }

    public String getAccessorType() {
        return hasCaller() ? caller.getType() : null;
    }

    public List<StringPair> getAccessorParameters() {
        return hasCaller() ? caller.getParameters() : null;
    }

    boolean hasParent() {
        if (parent != null)
            return true;
        return false;
    }

    boolean hasCaller() {
        if (caller != null)
            return true;
        return false;
    }

    public List<PathWrapper> getChildren() {
        return children;
    }

    /**
     * The recursion puts ancestors first: when built by PathDirective for /root/a/b, the wrapper
     * for b returns [a, b]; the root is left out because it has no caller.
     */
    public List<PathWrapper> getHeirarchy() {
        List<PathWrapper> heirarchy = new ArrayList<>();
        if (hasParent()) {
            heirarchy.addAll(parent.getHeirarchy());
        }
        if (hasCaller()) {
            heirarchy.add(this);
        }

        return heirarchy;
    }

    public PathObjectGenModel getTarget() {
        return target;
    }

    public Map<Request, RequestGenModel> getRequestToModelMap() {
        // Created lazily, so this getter never returns null.
        if (requestToModelMap == null)
            requestToModelMap = new IdentityHashMap<Request, RequestGenModel>();
        return requestToModelMap;
    }

}
