/*
 * Generator model for a client context factory whose imports are the two type names it holds.
 */
package oepe.rest.client.eclipse.generator;

public class ClientContextFactoryGenModel extends BaseGenModel {
    
    private String clientContextFactoryType;
    private String objectTypeFactoryType;
    
    /**
     * Either type may be unset; importType ignores null or empty names, so a missing one adds no
     * import.
     */
    @Override
    protected void importTypes() {
        this.importType(this.getClientContextFactoryType());
        this.importType(this.getObjectTypeFactoryType());
    }
    
    public void setClientContextFactoryType(String clientContextFactoryType) {
        this.clientContextFactoryType = clientContextFactoryType;
    }

    public String getClientContextFactoryType() {
        return this.clientContextFactoryType;
    } 
    
    public void setObjectTypeFactoryType(String objectTypeFactoryType) {
        this.objectTypeFactoryType = objectTypeFactoryType;
    }

    public String getObjectTypeFactoryType() {
        return this.objectTypeFactoryType;
    } 
}
