package oracle.eclipse.tools.rest.api;

import java.util.Arrays;
import java.util.List;

/**
 * A request output made of the representations that the answer may carry.
 */
public class RepresentationOutput implements RequestOutput {

    private final List<Representation> representations;

    public RepresentationOutput(Representation... representations) {
        this.representations = Arrays.asList(representations);
    }

    public List<Representation> getRepresentations() {
        return this.representations;
    }
}
