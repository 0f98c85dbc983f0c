package oracle.eclipse.tools.rest.client.directives;

import java.util.ArrayList;
import java.util.List;

/**
 * The value of one path, read for its template parameters.
 */
public class PathSegment {

    private final String value;

    public PathSegment(String value) {
        this.value = value;
    }

    /**
     * One node per "{name}" in the value, in order. For example, "{a}/x/{b}" gives a and b. An
     * opening brace without a closing one is not a parameter.
     */
    public List<ParamNode> getTemplateParameters() {
        List<ParamNode> params = new ArrayList<>();
        if (this.value != null) {
            int start = this.value.indexOf('{');
            while (start >= 0) {
                int end = this.value.indexOf('}', start);
                if (end < 0) {
                    break;
                }
                params.add(new ParamNode(this.value.substring(start + 1, end).trim()));
                start = this.value.indexOf('{', end);
            }
        }
        return params;
    }
}
