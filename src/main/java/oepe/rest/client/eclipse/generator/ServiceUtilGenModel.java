package oepe.rest.client.eclipse.generator;

/**
 * Model for the generated ServiceUtil class, which holds the connection name the services use.
 */
public final class ServiceUtilGenModel extends BaseGenModel {
    
    private String connectionName;
    
    /**
     * The class refers to no other type.
     */
    @Override
    protected void importTypes() {
    }
    
    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }
    
    public String getConnectionName() {
        return this.connectionName;
    }
}
