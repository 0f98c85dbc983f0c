package oracle.eclipse.tools.rest.client.directives;

/**
 * Turns one part of the REST API description into a gen model.
 *
 * @param <S> the source read
 * @param <P> the parent the result belongs to, or what it is built from
 * @param <R> the result
 */
public interface Directive<S, P, R> {

    R apply(S source, P parent) throws InvalidAPIException;
}
