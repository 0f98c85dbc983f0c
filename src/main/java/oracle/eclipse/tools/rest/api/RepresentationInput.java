package oracle.eclipse.tools.rest.api;

import java.util.Arrays;
import java.util.List;

/**
 * A request input made of representations, each sent as one parameter.
 */
public class RepresentationInput implements RequestInput {

    private final List<Representation> representations;

    public RepresentationInput(Representation... representations) {
        this.representations = Arrays.asList(representations);
    }

    public List<Representation> getRepresentations() {
        return this.representations;
    }
}
