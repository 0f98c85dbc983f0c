/*
 * Generator model listing creatable path types as pairs whose second elements are registered for
 * import.
 */
package oepe.rest.client.eclipse.generator;

import java.util.ArrayList;
import java.util.List;

public class PathObjectFactoryGenModel extends BaseGenModel {
    
    private List<StringPair> creatableTypes;
    
    @Override
    protected void importTypes() {
        for (StringPair type : this.getCreatableTypes()) {
            this.importType(type.getElement2());
        }
    }
    
    /**
     * Created lazily and returned as is; an empty list makes importTypes register nothing.
     */
    public List<StringPair> getCreatableTypes() {
        if (this.creatableTypes == null) {
            this.creatableTypes = new ArrayList<>();
        }

        return this.creatableTypes;
    }
}
