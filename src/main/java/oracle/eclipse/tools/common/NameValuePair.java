package oracle.eclipse.tools.common;

/**
 * A name with an optional value, such as a header or a query parameter.
 */
public class NameValuePair {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    /**
     * May be null when only the name is given.
     */
    public String getValue() {
        return this.value;
    }
}
