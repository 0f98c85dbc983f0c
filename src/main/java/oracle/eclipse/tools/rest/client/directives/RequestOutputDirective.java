/*
 * Maps each representation of a request's output to a RepresentationGenModel through
 * RepresentationDirective and returns them in the order the output lists them. An output with no
 * representations gives an empty list. The path-level code model and message listener are passed
 * through to each directive.
 */
package oracle.eclipse.tools.rest.client.directives;

import java.util.ArrayList;
import java.util.List;

import oepe.rest.client.eclipse.generator.PathObjectGenModel;
import oepe.rest.client.eclipse.generator.RepresentationGenModel;

import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.RepresentationOutput;

public class RequestOutputDirective 
	implements Directive<RepresentationOutput, PathObjectGenModel, List<RepresentationGenModel>> 
{
	CodeModel.PathModel codeModel;
	MessageListener messageListener;
	
	public RequestOutputDirective(CodeModel.PathModel codeModel, MessageListener messageListener)
	{
		this.codeModel = codeModel;
		this.messageListener = messageListener;
	}
	
	@Override
	public List<RepresentationGenModel> apply(RepresentationOutput sourceType, 
			PathObjectGenModel model)  throws InvalidAPIException
	{
		List<RepresentationGenModel> roList = new ArrayList<RepresentationGenModel>();
		for (Representation representation : sourceType.getRepresentations())
		{
			// A fresh directive per representation means no directive state carries over from one
			// item to the next.
			RepresentationDirective reDir = new RepresentationDirective(codeModel, messageListener);
			roList.add(reDir.apply(representation, model));
		}
		return roList;
	}
}
