package oracle.eclipse.tools.rest.api;

import java.util.ArrayList;
import java.util.List;

/**
 * One path of the REST API, with the requests it accepts and its child paths. The value may hold
 * template parameters, as in "{id}".
 */
public class Path {

    private final String value;
    private List<Request> requests;
    private List<Path> paths;

    public Path(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Created lazily and never null. The returned list is live.
     */
    public List<Request> getRequests() {
        if (this.requests == null) {
            this.requests = new ArrayList<>();
        }

        return this.requests;
    }

    /**
     * Created lazily and never null. The returned list is live.
     */
    public List<Path> getPaths() {
        if (this.paths == null) {
            this.paths = new ArrayList<>();
        }

        return this.paths;
    }
}
