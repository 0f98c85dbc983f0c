/*
 * Builds a service class model for a path wrapper and, recursively, for each of its descendants.
 * Each service method exposes one request. Its body is a chain of calls: the accessors of the path
 * hierarchy, then "invoke", then the request's own method. The arguments of all those calls become
 * the method's parameters, with unique names. Descendant models are registered with the shared
 * path code model only when their path has requests; the model for the wrapper passed in is
 * returned to the caller instead.
 */
package oracle.eclipse.tools.rest.client.directives;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oepe.rest.client.eclipse.generator.ParameterGenModel;
import oepe.rest.client.eclipse.generator.PathObjectGenModel;
import oepe.rest.client.eclipse.generator.ServiceGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.Request;

public class ServiceDirective implements Directive<Path, PathWrapper, ServiceGenModel>{

	/**
	 * Appended to the class base name, so a class base of "Orders" yields "OrdersService".
	 */
	public static final String CLASS_SUFFIX = "Service";
	
	CodeModel.PathModel codeModel;
	MessageListener messageListener;
	
	public ServiceDirective(CodeModel.PathModel codeModel, MessageListener messageListener)
	{
		this.codeModel= codeModel;
		this.messageListener =messageListener;
	}
	
	@Override
	public ServiceGenModel apply(Path path, PathWrapper pathWrapper) throws InvalidAPIException {
		
		ServiceGenModel model = doApply(pathWrapper);
		
		for (PathWrapper childWrapper : pathWrapper.getChildren())
		{
			ServiceDirective serviceDirective = new ServiceDirective(codeModel, messageListener);
			// The child call recurses in turn and registers its own children, so every level below
			// this wrapper is visited depth-first.
			ServiceGenModel serviceModel = serviceDirective.apply(null, childWrapper);
			
			if (childWrapper.getTarget().getRequests().size() > 0)
			{
				codeModel.addService(serviceModel);
			}
		}
		
		return model;
	}

	private ServiceGenModel doApply(PathWrapper pathWrapper) throws InvalidAPIException 
	{
		ServiceGenModel model = new ServiceGenModel();
		model.setName(pathWrapper.getTarget().getName());
		String svcPkg = getServicePkg(pathWrapper.getTarget());
		model.setFullPackage(svcPkg);
		model.setTypeName(getServiceClass(pathWrapper));
		model.setRESTServiceFilePath(codeModel.getFilePath());
		model.setRESTServiceFileLastModified(codeModel.getModTime());
		
		// Methods are created only for requests that have an entry in the override map and that
		// this wrapper maps to a request model. A null override value falls back to a name derived
		// from the request name.
		Set<Request> requests = codeModel.getRequestNameOverrides().keySet();
		for (Request request : requests)
		{
			if (pathWrapper.getRequestToModelMap().containsKey(request))
			{
				PathObjectGenModel.RequestGenModel requestGenModel =
						pathWrapper.getRequestToModelMap().get(request);
				ServiceGenModel.MethodGenModel method = new ServiceGenModel.MethodGenModel();
				model.getMethods().add(method);
				
				if (requestGenModel.getType() != null && !requestGenModel.getType().isEmpty())
				{
					method.setType(requestGenModel.getType());
				}
				else 
				{
					// A missing or empty return type becomes "void" in the generated method.
					method.setType("void");
				}
				method.setMultiple(requestGenModel.isMultiple());
				
				String methodName = codeModel.getRequestNameOverrides().get(request);
				if (methodName == null)
					methodName = GeneratorUtil.makeMethodName(request.getName());
				method.setMethodName(methodName);
				
				method.setContextFactoryType(codeModel.getClientContextFactoryFullTypeName());
				method.setServiceUtilType(codeModel.getServiceUtilFullTypeName());
				method.setPathFactoryType(codeModel.getPathObjFactoryFullTypeName());
				method.setPathFactoryMethod(getCreatableTypeMethodName());
				
				// One tracker per method keeps names unique across all chained calls and the
				// request parameters. For example, two path segments that both take "id" give "id"
				// and "id2".
				Set<String> paramTracker = new HashSet<String>();
				for (PathWrapper chainWrapper : pathWrapper.getHeirarchy())
				{
					ServiceGenModel.ChainedMethodGenModel chainedMethod = new ServiceGenModel.ChainedMethodGenModel();
					method.getChainedMethods().add(chainedMethod);
					chainedMethod.setName(chainWrapper.getAccessor());
					
					PathObjectGenModel.ChildPathGenModel callModel = chainWrapper.getCaller();
					for (StringPair param : callModel.getParameters())
					{
						ParameterGenModel parameter = new ParameterGenModel(model);
						method.getParameters().add(parameter);
						String paramName = proposeParamName(paramTracker, param.getElement2());
						// Path parameters are exposed as Object whatever their declared type,
						// while request parameters below keep their own type.
						parameter.setType(Object.class.getName());
						parameter.setName(paramName);
						chainedMethod.getArguments().add(paramName);
					}
				}
				
				// The chain order is fixed: the hierarchy accessors come first, then invoke, then
				// the request method.
				ServiceGenModel.ChainedMethodGenModel chainedMethod = new ServiceGenModel.ChainedMethodGenModel();
				method.getChainedMethods().add(chainedMethod);
				chainedMethod.setName("invoke");
				
				ServiceGenModel.ChainedMethodGenModel requestChainedMethod = new ServiceGenModel.ChainedMethodGenModel();
				method.getChainedMethods().add(requestChainedMethod);
				requestChainedMethod.setName(requestGenModel.getMethodName());
				
				for (ParameterGenModel parameter : requestGenModel.getParameters())
				{
					ParameterGenModel chainedParameter = new ParameterGenModel(model);
					method.getParameters().add(chainedParameter);
					String paramName = proposeParamName(paramTracker, parameter.getName());
					chainedParameter.setType(parameter.getType());
					chainedParameter.setName(paramName);
					requestChainedMethod.getArguments().add(paramName);
				}
			}
		}
		
		// Sorting by method name makes the method order independent of the iteration order of the
		// override map's key set.
		Collections.sort(model.getMethods(), Comparator.comparing(ServiceGenModel.MethodGenModel::getMethodName));
		return model;
	}
	
	private String getServiceClass(PathWrapper path)
	{
		String value = codeModel.getPathOverrides().get(path.getPath());
		value = value == null? path.getTarget().getName() : value;
		
		String classBase = GeneratorUtil.makeClassName(value);
		return classBase + CLASS_SUFFIX;
	}
	
	private String getServicePkg(PathObjectGenModel pathModel)
	{
		String fullPathName = pathModel.getFullPackage();
		String relativePkg = GeneratorUtil.getRelativePackage(
				fullPathName, codeModel.getBaseRestApiPkg());
		// With base service package "a.svc" and a relative package "users", the result is
		// "a.svc.users"; if there is no relative part, the base package is used unchanged.
		if (relativePkg == null || relativePkg.isEmpty())
			return codeModel.getBaseServicePkg();
		
		return codeModel.getBaseServicePkg()+"."+
				GeneratorUtil.getRelativePackage(
					fullPathName, codeModel.getBaseRestApiPkg());
	}
	
	private String getCreatableTypeMethodName()
	{
		// If the pair's first element is "Path", this yields "createPath".
		return "create"+codeModel.getPathFactoryCreatableType().getElement1();
	}
	
	private String proposeParamName(Set<String> params, String name)
	{
		// The result is camel-cased and starts with a lower-case letter before it is checked for
		// uniqueness.
		String paramName = GeneratorUtil.makeParamName(StringUtils.toCamelCase(name));
		paramName = StringUtils.startWithLowerCase(paramName);
		int counter = 0;
		boolean didNotContain = false;
		String proposedName = paramName;
		do
		{
			proposedName = counter++ == 0? paramName : paramName+counter;
			// Set.add both checks and reserves the name in one step, so the caller does not insert
			// it. As in RequestInputDirective, the numeric suffixes start at 2.
			didNotContain = params.add(proposedName);
		}
		while (!didNotContain);
		
		return proposedName;
	}
}
