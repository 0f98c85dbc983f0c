package oracle.eclipse.tools.rest.client.directives;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

/**
 * String helpers for the names and literals written into generated code.
 */
public final class StringUtils {

    private StringUtils() {
        // Not instantiable
    }

    /**
     * Null and empty strings are returned unchanged. For example, "Customer" gives "customer".
     */
    public static String startWithLowerCase(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return Character.toLowerCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * Null and empty strings are returned unchanged. For example, "customer" gives "Customer".
     */
    public static String initCap(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * For example, "firstName" gives "getFirstName".
     */
    public static String getGetterMethodName(String name) {
        return "get" + initCap(name); //$NON-NLS-1$
    }

    /**
     * For example, "firstName" gives "setFirstName".
     */
    public static String getSetterMethodName(String name) {
        return "set" + initCap(name); //$NON-NLS-1$
    }

    /**
     * Drops every character that cannot stand in a Java identifier and capitalizes the letter that
     * follows it. The first character keeps its case: "customer_id" and "customer-id" give
     * "customerId".
     */
    public static String toCamelCase(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean capitalize = false;
        for (char c : str.toCharArray()) {
            if (c == '_' || !Character.isJavaIdentifierPart(c)) {
                capitalize = result.length() > 0;
            } else {
                result.append(capitalize ? Character.toUpperCase(c) : c);
                capitalize = false;
            }
        }
        return result.toString();
    }

    /**
     * Splits the text at each occurrence of the delimiter and leaves out empty parts, so "com.a"
     * with "." gives ["com", "a"]. A null text gives an empty array.
     */
    public static String[] stringToStringArray(String text, String delimiter) {
        List<String> parts = new ArrayList<>();
        if (text != null) {
            int start = 0;
            int index;
            while ((index = text.indexOf(delimiter, start)) >= 0) {
                if (index > start) {
                    parts.add(text.substring(start, index));
                }
                start = index + delimiter.length();
            }
            if (start < text.length()) {
                parts.add(text.substring(start));
            }
        }
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * Makes a value fit inside a Java string literal. Escapes already in the value are read
     * first, so they are not escaped twice: a"b and a\"b both give a\"b.
     */
    public static String unescapeEscapeJava(String str) {
        return StringEscapeUtils.escapeJava(StringEscapeUtils.unescapeJava(str));
    }
}
