package oracle.eclipse.tools.rest.client.directives;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Makes Java names from the names and path values of the REST API description, and tells how Java
 * types are written in generated code.
 */
public final class GeneratorUtil {

    private static final Set<String> KEYWORDS = Set.of(
            "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", //$NON-NLS-1$
            "const", "continue", "default", "do", "double", "else", "enum", "extends", "final", //$NON-NLS-1$
            "finally", "float", "for", "goto", "if", "implements", "import", "instanceof", "int", //$NON-NLS-1$
            "interface", "long", "native", "new", "package", "private", "protected", "public", //$NON-NLS-1$
            "return", "short", "static", "strictfp", "super", "switch", "synchronized", "this", //$NON-NLS-1$
            "throw", "throws", "transient", "try", "void", "volatile", "while", "true", "false", //$NON-NLS-1$
            "null", "_"); //$NON-NLS-1$

    /**
     * The Java classes that the API's built-in simple types map to, by short name.
     */
    private static final Map<String, Class<?>> JAVA_TYPES = new HashMap<>();

    static {
        for (Class<?> type : CodeModel.BUILT_IN_TYPES.values()) {
            JAVA_TYPES.put(type.getSimpleName(), type);
        }
    }

    private GeneratorUtil() {
        // Not instantiable
    }

    /**
     * For example, "/customers/{id}" gives "CustomersId", and "/" gives "Root".
     */
    public static String makeClassName(String value) {
        return makeJavaName(StringUtils.initCap(StringUtils.toCamelCase(value)), "Root"); //$NON-NLS-1$
    }

    /**
     * A package segment in lower case. For example, "/api/v1" gives "apiv1", and "/" gives "root".
     */
    public static String makePkgName(String value) {
        String name = StringUtils.toCamelCase(value);
        return makeJavaName(name == null ? null : name.toLowerCase(), "root"); //$NON-NLS-1$
    }

    /**
     * For example, "customer-id" gives "customerId", and "class" gives "class_".
     */
    public static String makeParamName(String name) {
        return makeJavaName(StringUtils.startWithLowerCase(StringUtils.toCamelCase(name)), "param"); //$NON-NLS-1$
    }

    /**
     * For example, "Get Customers" gives "getCustomers".
     */
    public static String makeMethodName(String name) {
        return makeJavaName(StringUtils.startWithLowerCase(StringUtils.toCamelCase(name)), "request"); //$NON-NLS-1$
    }

    /**
     * For example, "first-name" gives "firstName".
     */
    public static String makeAttrName(String name) {
        return makeJavaName(StringUtils.startWithLowerCase(StringUtils.toCamelCase(name)), "attribute"); //$NON-NLS-1$
    }

    /**
     * An empty name gives the fallback, a name that starts with a digit gets a leading "_", and a
     * keyword gets a trailing "_".
     */
    private static String makeJavaName(String name, String fallback) {
        if (name == null || name.isEmpty()) {
            return fallback;
        }
        if (!Character.isJavaIdentifierStart(name.charAt(0))) {
            name = "_" + name; //$NON-NLS-1$
        }
        return KEYWORDS.contains(name) ? name + "_" : name; //$NON-NLS-1$
    }

    /**
     * The part after the last dot, so "java.lang.String" gives "String".
     */
    public static String getJavaTypeFromFullName(String fullName) {
        return fullName == null ? null : fullName.substring(fullName.lastIndexOf('.') + 1);
    }

    /**
     * The known Java class with this short name, or null.
     */
    public static Class<?> getJavaType(String shortName) {
        return JAVA_TYPES.get(shortName);
    }

    /**
     * True for a type that every Java file sees without an import statement (java.lang), so that
     * its short name can be written.
     */
    public static boolean hasImportType(String fullName) {
        return fullName != null && fullName.startsWith("java.lang.") //$NON-NLS-1$
                && fullName.indexOf('.', "java.lang.".length()) < 0; //$NON-NLS-1$
    }

    /**
     * The part of the package below the base package: "a.b.c" in "a" gives "b.c", and "a" in "a"
     * gives "". A package outside the base gives null.
     */
    public static String getRelativePackage(String fullPackage, String basePackage) {
        if (fullPackage == null || basePackage == null) {
            return null;
        }
        if (fullPackage.equals(basePackage)) {
            return ""; //$NON-NLS-1$
        }
        return fullPackage.startsWith(basePackage + ".") ? fullPackage.substring(basePackage.length() + 1) : null; //$NON-NLS-1$
    }
}
