/*
 * Turns a Request into a RequestGenModel and appends it to the given path model's request list.
 * The request's name must be non-empty, or the error is reported to the listener and thrown. apply
 * copies the HTTP method, a generated method name, query parameters and headers, then builds the
 * input parameters with RequestInputDirective. For output it uses RequestOutputDirective for a
 * representation output and RedirectionDirective for a redirection, and treats a missing output as
 * void. The return type and multiple flag come from the resulting representation models through
 * getRequestType and isMultiple. A null request yields null.
 */
package oracle.eclipse.tools.rest.client.directives;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oepe.rest.client.eclipse.generator.ParameterGenModel;
import oepe.rest.client.eclipse.generator.PathObjectGenModel;
import oepe.rest.client.eclipse.generator.PathObjectGenModel.RedirectionGenModel;
import oepe.rest.client.eclipse.generator.PathObjectGenModel.RequestGenModel;
import oepe.rest.client.eclipse.generator.RepresentationGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

import oracle.eclipse.tools.common.NameValuePair;
import oracle.eclipse.tools.rest.api.RedirectionOutput;
import oracle.eclipse.tools.rest.api.RepresentationOutput;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.api.RequestInput;
import oracle.eclipse.tools.rest.api.RequestOutput;

/**
 * Applies a Request to a PathObjectGenModel, producing a
 * RequestGenModel
 * 
 */
public class RequestDirective implements Directive<Request, PathObjectGenModel, RequestGenModel> {

	CodeModel.PathModel codeModel;
	MessageListener messageListener;

	public RequestDirective(CodeModel.PathModel codeModel,
			MessageListener messageListener) {
		super();
		this.codeModel = codeModel;
		this.messageListener = messageListener;
	}

	/**
	 * Reads a Request and creates a request gen model.
	 */
	@Override
	public RequestGenModel apply(Request method, PathObjectGenModel pathObjectGenModel)
			throws InvalidAPIException {

		if (method != null) {

			if (method.getName() == null || method.getName().length() == 0) {
				// The same exception goes to the listener first and is then thrown, so it is both
				// reported and propagated.
				InvalidAPIException exception = messageStringFromObject(
						Messages.methodNameNotFound, method);
				messageListener.error(null, exception);
				throw exception;
			}

			RequestGenModel requestModel = new RequestGenModel();

			// The model is added before its fields are filled, so if a later directive throws, a
			// partly filled model stays in the path model's list.
			pathObjectGenModel.getRequests().add(requestModel);

			requestModel.setHTTPMethod(method.getMethod().getName());
			requestModel.setMethodName(GeneratorUtil.makeMethodName(method.getName()));

			// Read Query Parameters and add it to request gen model.
			for (NameValuePair p : method.getQueryParameters()) {
				requestModel.getQueryParameters().add(
						new StringPair(p.getName(), p.getValue()));
			}

			for (NameValuePair p : method.getHeaders()) {
				requestModel.getHeaders().add(
						new StringPair(p.getName(), p.getValue()));
			}

			// Read parameters and add it to request gen model
			RequestInput ri = method.getInput();
			RequestInputDirective riDirective = new RequestInputDirective(
					codeModel, messageListener);
			Collection<ParameterGenModel> riList = riDirective.apply(ri,
					pathObjectGenModel);
			requestModel.getParameters().addAll(riList);
			// Read the Request Output and add it to request gen model
			RequestOutput ro = method.getOutput();
			if (ro != null) {
				// An output that is neither a representation nor a redirection leaves the type and
				// multiple flag unset.
				if (ro instanceof RepresentationOutput) {
					RequestOutputDirective roDirective = new RequestOutputDirective(
							codeModel, messageListener);
					List<RepresentationGenModel> roList = roDirective.apply(
							(RepresentationOutput) ro, pathObjectGenModel);
					requestModel.getOutputRepresentations().addAll(roList);
					requestModel.setType(getRequestType(roList));
					requestModel.setMultiple(isMultiple(roList));

				} else if (ro instanceof RedirectionOutput) {
					RedirectionDirective roDirective = new RedirectionDirective(
							codeModel, messageListener);
					RedirectionGenModel redirection = roDirective.apply(
							(RedirectionOutput) ro, pathObjectGenModel);
					// Add it to request gen model
					requestModel.setRedirection(redirection);
					// A redirection with headers only has an empty representation list, which
					// gives type void and multiple false.
					requestModel.setType(getRequestType(redirection.getRepresentations()));
					requestModel.setMultiple(isMultiple(redirection.getRepresentations()));

				}
			} else {
				// With no output the type is void and the multiple flag is left unset.
				requestModel.setType("void"); //$NON-NLS-1$
			}

			return requestModel;
		}
		return null;
	}

    /**
     * Returns true as soon as any representation is multiple, or when the non-null types differ;
     * for example, types A and B give true, while two non-multiple A entries give false.
     */
    private boolean isMultiple(List<RepresentationGenModel> repOutputList) {

        Set<String> values = new HashSet<>();
        for (RepresentationGenModel rModel : repOutputList) {
            if (rModel.isMultiple()) {
                return true;
            }
            if (rModel.getType() != null)
                values.add(rModel.getType());
        }

        if (values.size() > 1)
            return true;

        return false;
    }

	/**
	 * A single entry returns its type even when that type is null; for example, [A, A] gives A,
	 * [A, B] gives ?, and [null, null] leaves the set empty and also gives ?.
	 */
	private String getRequestType(List<RepresentationGenModel> repOutputList) {

		if (repOutputList == null || repOutputList.isEmpty()) {
			return "void"; //$NON-NLS-1$
		}
		if (repOutputList.size() == 1)
			return repOutputList.get(0).getType();

		HashSet<String> typeValues = new HashSet<>();
		for (RepresentationGenModel rModel : repOutputList) {
			if (rModel.getType() != null)
				typeValues.add(rModel.getType());
		}

		if (typeValues.size() == 1)
			return typeValues.iterator().next();
		else
			return "?"; //$NON-NLS-1$
	}

	public static InvalidAPIException messageStringFromObject(String message, Object obj) {
	    // The exception text is this fixed location prefix followed by the message.
	    String errLocation = "[Error working out location] "; //$NON-NLS-1$
		return new InvalidAPIException(errLocation + message);
	}

}
