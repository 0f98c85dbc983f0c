package oepe.rest.client.eclipse.generator;

/**
 * Two strings kept together, such as a name and its value, or a type name and its qualified name.
 */
public final class StringPair {
    
    private final String element1;
    private final String element2;
    
    public StringPair(String element1, String element2) {
        this.element1 = element1;
        this.element2 = element2;
    }
    
    public String getElement1() {
        return this.element1;
    }
    
    public String getElement2() {
        return this.element2;
    }
}
