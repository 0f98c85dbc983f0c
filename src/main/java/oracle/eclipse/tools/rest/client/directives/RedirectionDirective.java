/*
 * Converts a RedirectionOutput into a RedirectionGenModel that holds its headers as name/value
 * pairs and one RepresentationGenModel for each representation in its output. The input must be
 * non-null and have at least one header or one representation; otherwise apply throws
 * InvalidAPIException. Representations are built by a new RepresentationDirective that shares this
 * directive's code model and listener, against the path model passed in.
 */
package oracle.eclipse.tools.rest.client.directives;

import oepe.rest.client.eclipse.generator.PathObjectGenModel;
import oepe.rest.client.eclipse.generator.PathObjectGenModel.RedirectionGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

import oracle.eclipse.tools.common.NameValuePair;
import oracle.eclipse.tools.rest.api.RedirectionOutput;
import oracle.eclipse.tools.rest.api.Representation;

public class RedirectionDirective implements Directive<RedirectionOutput, PathObjectGenModel, RedirectionGenModel> {

	CodeModel.PathModel codeModel;
	MessageListener messageListener;

	public RedirectionDirective(CodeModel.PathModel codeModel,
			MessageListener messageListener) {
		super();
		this.codeModel = codeModel;
		this.messageListener = messageListener;

	}

	@Override
	public RedirectionGenModel apply(RedirectionOutput sourceType,
			PathObjectGenModel model) throws InvalidAPIException {

		RedirectionGenModel redirection = new RedirectionGenModel();

		// Check if source type has valid definition of redirection output
		if (sourceType == null)
			throw new InvalidAPIException("The redirection output is null.");
		// A null or empty header list and a missing output or empty representation list both count
		// as absent; for example, empty headers with a null output throw here.
		if (!hasHeaders(sourceType) && !hasRepresentationOutput(sourceType)) {
			throw new InvalidAPIException("Redirection must contain representation output or headers.");
		}

		// Add headers if with REDIRECTION; a null header list adds none
		if (hasHeaders(sourceType)) {
			for (NameValuePair nvp : sourceType.getHeaders()) {
				redirection.getHeaders().add(
						new StringPair(nvp.getName(), nvp.getValue()));
			}
		}

		// With headers but no representations this block is skipped, so the result carries headers
		// only.
		if (hasRepresentationOutput(sourceType)) {
			for (Representation representation : sourceType.getOutput()
					.getRepresentations()) {
				RepresentationDirective reDir = new RepresentationDirective(
						codeModel, messageListener);
				redirection.getRepresentations().add(
						reDir.apply(representation, model));
			}
			return redirection;
		} else
			return redirection;

	}

	/**
	 * True only for a non-null, non-empty header list.
	 */
	private boolean hasHeaders(RedirectionOutput sourceType) {
		if (sourceType.getHeaders() != null && sourceType.getHeaders().size() > 0)
			return true;
		return false;
	}

	/**
	 * The output is checked for null first, because its representations are read through it.
	 */
	private boolean hasRepresentationOutput(RedirectionOutput sourceType) {
		if (sourceType.getOutput() == null)
			return false;
		if (sourceType.getOutput().getRepresentations() != null
				&& sourceType.getOutput().getRepresentations().size() > 0)
			return true;
		else
			return false;

	}

}
