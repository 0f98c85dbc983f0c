package oracle.eclipse.tools.rest.client.directives;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the directives, read from messages.properties beside this class.
 */
public class Messages extends NLS {

    private static final String BUNDLE_NAME = "oracle.eclipse.tools.rest.client.directives.messages"; //$NON-NLS-1$

    public static String methodNameNotFound;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
        // Not instantiable
    }
}
