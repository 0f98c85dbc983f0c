/*
 * Turns a request's input description into parameter models for the generated method, keyed by a
 * unique parameter name. A representation input gives one parameter per representation. Each is
 * typed from the mapped Java type and carries the model built by RepresentationDirective. A body
 * input gives a single Object-typed parameter holding the raw body content, and any other input
 * type gives an empty collection. Names are checked only against the map filled during the same
 * call, so each call starts with a fresh set of names.
 */
package oracle.eclipse.tools.rest.client.directives;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oepe.rest.client.eclipse.generator.ObjectTypeGenModel;
import oepe.rest.client.eclipse.generator.ParameterGenModel;
import oepe.rest.client.eclipse.generator.PathObjectGenModel;

import oracle.eclipse.tools.rest.api.BodyInput;
import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.RepresentationInput;
import oracle.eclipse.tools.rest.api.RequestInput;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.SimpleType;
import oracle.eclipse.tools.type.Type;

public class RequestInputDirective implements
		Directive<RequestInput, PathObjectGenModel, Collection<ParameterGenModel>> 
{
	CodeModel.PathModel codeModel;
	MessageListener messageListener;
	
	public RequestInputDirective(CodeModel.PathModel codeModel, MessageListener messageListener)
	{
		this.codeModel = codeModel;
		this.messageListener = messageListener;
	}
	/* (non-Javadoc)
	 * @see oracle.eclipse.tools.rest.client.directives.Directive#apply(java.lang.Object, java.lang.Object)
	 */
	@Override
	public Collection<ParameterGenModel> apply(RequestInput sourceType, 
			PathObjectGenModel model)  throws InvalidAPIException
	{
		// Keying by name lets proposeParamName check for collisions through the live keySet. The
		// returned values come back in HashMap iteration order, not in representation order.
		Map<String, ParameterGenModel> parameters = new HashMap<String, ParameterGenModel>();
		
		if (sourceType instanceof RepresentationInput)
		{
			RepresentationInput repIn = (RepresentationInput)sourceType;
			for (Representation representation : repIn.getRepresentations())
			{
				ParameterGenModel parameter = new ParameterGenModel(model);
				Type type = codeModel.codeModel.toJavaType(representation.getType());
				String paramName = proposeParamName(parameters.keySet(), type.getName());
				parameter.setName(paramName);
				
				if (type instanceof ComplexType)
				{
					// A complex type that has a generated object model is referenced by that
					// model's fully qualified name (package plus type name); otherwise the mapped
					// type's own name is used.
					ObjectTypeGenModel typeModel = codeModel.findObjectType(type);
					if (typeModel != null)
					{
						parameter.setType(typeModel.getFullPackage() + "." + 
								          typeModel.getTypeName());
					}
					else
					{
						parameter.setType(type.getName());
					}
				}
				else if (type instanceof SimpleType)
				{
					String javaType = GeneratorUtil.getJavaTypeFromFullName(type.getName());
					
					Class<?> typeClass = GeneratorUtil.getJavaType(javaType);
					if (typeClass != null)
					{
						String typeClassName = typeClass.getName();
						// Types the generator treats as importable are written by their short
						// name; all others keep the fully qualified Class.getName() form.
						if (GeneratorUtil.hasImportType(typeClassName))
						{
							parameter.setType(GeneratorUtil.getJavaTypeFromFullName(typeClassName));
						}
						else
						{
							parameter.setType(typeClassName);
						}
					}
				}
				
				RepresentationDirective rDir =
						new RepresentationDirective(codeModel, messageListener);
				parameter.setRepresentation(rDir.apply(representation, model));
				// The entry must be stored before the next representation is handled, because the
				// next proposeParamName call sees this name only through the map's keySet.
				parameters.put(paramName, parameter);
			}
		}
		else if (sourceType instanceof BodyInput)
		{
			BodyInput bodyIn = (BodyInput) sourceType;
			ParameterGenModel parameter = new ParameterGenModel(model);
			String paramName = proposeParamName(parameters.keySet(), "body");
			parameter.setName(paramName);
			parameter.setType(Object.class.getName());
			parameter.setBody(bodyIn.getContent());
			parameters.put(paramName, parameter);
		}
		return parameters.values();
	}
	
	private String proposeParamName(Set<String> params, String name)
	{
		// counter++ is evaluated before the concatenation, so suffixes start at 2: a taken "item"
		// is followed by "item2", then "item3". The set is only read here; the caller reserves the
		// chosen name by putting it into the map.
		String paramName = GeneratorUtil.makeParamName(name);
		int counter = 0;
		boolean taken = false;
		String proposedName = paramName;
		do
		{
			proposedName = counter++ == 0? paramName : paramName+counter;
			taken = params.contains(proposedName);
		}
		while (taken);
		
		return proposedName;
	}
}
