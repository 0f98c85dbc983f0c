/*
 * Writes the Java source of one class that gathers the request methods of every service in a
 * ServiceClassGenModel. It writes the package line, marks where imports go and registers the
 * common types, then writes a Javadoc naming the REST service file and its last-modified value,
 * and opens the class. Each service's methods are written in order. Each method body either opens
 * a client context and chains calls on a path, or calls a delegated method directly. gen.done()
 * runs after the closing brace, just before the text is returned.
 */
package oepe.rest.client.eclipse.generator.template;

import oepe.rest.client.eclipse.generator.ServiceClassGenModel;
import oepe.rest.client.eclipse.generator.ServiceGenModel;

public class ServiceClassGenerator
{
  protected static String nl;
  /**
   * The static nl carries the separator into the NL initializer only while this instance is being
   * constructed. Reset to null, it lets a plain new fall back to the system line.separator. The
   * synchronized modifier keeps callers from overwriting each other's separator.
   */
  public static synchronized ServiceClassGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    ServiceClassGenerator result = new ServiceClassGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";" + NL;
  protected final String TEXT_3 = NL + NL + "/**" + NL + " * Service class generated to expose requests defined on the REST Service file:" + NL + " * ";
  protected final String TEXT_4 = " (last modified: ";
  protected final String TEXT_5 = ")" + NL + " */" + NL + "public class ";
  protected final String TEXT_6 = " {";
  protected final String TEXT_7 = NL;
  protected final String TEXT_8 = NL + "  public ";
  protected final String TEXT_9 = "<";
  protected final String TEXT_10 = "> ";
  protected final String TEXT_11 = "(";
  protected final String TEXT_12 = ") throws ";
  protected final String TEXT_13 = " {";
  protected final String TEXT_14 = NL + "  public ";
  protected final String TEXT_15 = " ";
  protected final String TEXT_16 = "(";
  protected final String TEXT_17 = ") throws ";
  protected final String TEXT_18 = " {";
  protected final String TEXT_19 = NL + "    try (";
  protected final String TEXT_20 = " context = ";
  protected final String TEXT_21 = ".INSTANCE.create(";
  protected final String TEXT_22 = ".CONNECTION_NAME)) {" + NL;
  protected final String TEXT_23 = "      ";
  protected final String TEXT_24 = "      return";
  protected final String TEXT_25 = " ";
  protected final String TEXT_26 = ".INSTANCE.";
  protected final String TEXT_27 = "(context).path(context.getConnectionPath())";
  protected final String TEXT_28 = NL + "        .";
  protected final String TEXT_29 = "(";
  protected final String TEXT_30 = ", ";
  protected final String TEXT_31 = ")";
  protected final String TEXT_32 = ";" + NL + "    }";
  protected final String TEXT_33 = "      return ";
  protected final String TEXT_34 = "(";
  protected final String TEXT_35 = ", ";
  protected final String TEXT_36 = ");";
  protected final String TEXT_37 = NL + "  }";
  protected final String TEXT_38 = NL + "}";

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    ServiceClassGenModel gen = (ServiceClassGenModel)argument;
    // A single ParametersGenerator renders the parameter list of every method signature in the
    // class.
    ParametersGenerator paramGenerator = new ParametersGenerator();
    
    stringBuffer.append(TEXT_1);
    stringBuffer.append(gen.getFullPackage());
    stringBuffer.append(TEXT_2);
    
	  // define where the imports should go before generating the type body
	  gen.markImportLocation(NL, stringBuffer);
	  
	  // import the common types
	  gen.importType("java.lang.Exception");
	  gen.importType("java.util.Collection");
	  gen.importType("oracle.eclipse.tools.rest.runtime.client.ClientContext");
	  
    // The class Javadoc names the service file path and its last-modified value, then the class is
    // opened with the model's type name.
    stringBuffer.append(TEXT_3);
    stringBuffer.append(gen.getRESTServiceFilePath());
    stringBuffer.append(TEXT_4);
    stringBuffer.append(gen.getRESTServiceFileLastModified());
    stringBuffer.append(TEXT_5);
    stringBuffer.append(gen.getTypeName());
    stringBuffer.append(TEXT_6);
    
	  // needsSeparator stays false until the first method is written. The blank line (TEXT_7)
	  // therefore goes before every method except the first emitted, even when earlier services
	  // contribute no methods.
	  boolean needsSeparator = false;
    for (int iService=0; iService < gen.getServices().size(); iService++)
    {
      final ServiceGenModel service = gen.getServices().get(iService);
	    for (int iMethod=0; iMethod < service.getMethods().size(); iMethod++)
	    {
	      final ServiceGenModel.MethodGenModel method = service.getMethods().get(iMethod);
	      
	      if (needsSeparator && (iMethod > 0 || iService > 0))
	      {
	        stringBuffer.append(TEXT_7);
	      }
	      
		    needsSeparator = true;
		    
		    // Return type
		    if (method.isMultiple())
		    {
		      // A multiple method returns a Collection of its type. For example, type Foo and name
		      // getFoos yield "public Collection<Foo> getFoos(...) throws Exception {", using the
		      // names the model reports.
		      stringBuffer.append(TEXT_8);
		      stringBuffer.append(gen.getImportedType("java.util.Collection"));
		      stringBuffer.append(TEXT_9);
		      stringBuffer.append(gen.getImportedType(method.getType()));
		      stringBuffer.append(TEXT_10);
		      stringBuffer.append(method.getMethodName());
		      stringBuffer.append(TEXT_11);
		      stringBuffer.append(paramGenerator.generate(method.getParameters()));
		      stringBuffer.append(TEXT_12);
		      stringBuffer.append(gen.getImportedType("java.lang.Exception"));
		      stringBuffer.append(TEXT_13);
		      
		    }
		    else
		    {
		      
		      // Otherwise the method type is the return type as is, so a type of "void" gives a
		      // void method.
		      stringBuffer.append(TEXT_14);
		      stringBuffer.append(gen.getImportedType(method.getType()));
		      stringBuffer.append(TEXT_15);
		      stringBuffer.append(method.getMethodName());
		      stringBuffer.append(TEXT_16);
		      stringBuffer.append(paramGenerator.generate(method.getParameters()));
		      stringBuffer.append(TEXT_17);
		      stringBuffer.append(gen.getImportedType("java.lang.Exception"));
		      stringBuffer.append(TEXT_18);
		      
		    }
		    // Without a delegated method name the body opens a try-with-resources block: "try
		    // (ClientContext context = F.INSTANCE.create(U.CONNECTION_NAME)) {". Here F is the
		    // context factory type and U is the service util type.
		    if (method.getDelegatedMethodName() == null)
		    {
		      // Context
		      stringBuffer.append(TEXT_19);
		      stringBuffer.append(gen.getImportedType("oracle.eclipse.tools.rest.runtime.client.ClientContext"));
		      stringBuffer.append(TEXT_20);
		      stringBuffer.append(gen.getImportedType(method.getContextFactoryType()));
		      stringBuffer.append(TEXT_21);
		      stringBuffer.append(gen.getImportedType(method.getServiceUtilType()));
		      stringBuffer.append(TEXT_22);
		      
		      // Lead into context call body
		      if ("void".equals(method.getType()))
		      {
		      	// A void method drops the return keyword. The indent plus TEXT_25 puts the call on
		      	// its own line with no return.
		      	stringBuffer.append(TEXT_23);
            
            
		      } else
		      {
		      	
		      	stringBuffer.append(TEXT_24);
            
            		      
		      }
		      
		      stringBuffer.append(TEXT_25);
		      // The call reads P.INSTANCE.m(context).path(context.getConnectionPath()), where P
		      // and m are the method's path factory type and method.
		      stringBuffer.append(gen.getImportedType(method.getPathFactoryType()));
		      stringBuffer.append(TEXT_26);
		      stringBuffer.append(method.getPathFactoryMethod());
		      stringBuffer.append(TEXT_27);
		      
		      // Each chained method adds a new indented line such as ".name(a, b)". Its arguments
		      // are copied verbatim, separated by ", ", and an empty list gives "name()".
		      for (ServiceGenModel.ChainedMethodGenModel chainedMethod : method.getChainedMethods())
		      {
		        stringBuffer.append(TEXT_28);
		        stringBuffer.append(chainedMethod.getName());
		        stringBuffer.append(TEXT_29);
		        
		        for (int j=0; j < chainedMethod.getArguments().size(); j++)
		        {
		        	if (j > 0) stringBuffer.append(TEXT_30);
		        	
		        	stringBuffer.append(chainedMethod.getArguments().get(j));
		        }
		        
		        stringBuffer.append(TEXT_31);
            
		      }
		      
		      // Footer
		      stringBuffer.append(TEXT_32);
		      
		    } else
		    {
		      // Method delegation
		      
		      // Lead into delegation call body
		      if (!"void".equals(method.getType()))
		      {
		        // With a delegated method, "return " is written only for a non-void type. The call
		        // then names the delegate with its arguments, as in "return other(a, b);".
		        stringBuffer.append(TEXT_33);
            
            
		      }
		      
		      stringBuffer.append(method.getDelegatedMethodName());
		      stringBuffer.append(TEXT_34);
		      
		      for (int j=0; j < method.getDelegatedMethodArguments().size(); j++)
			    {
	          if (j > 0) stringBuffer.append(TEXT_35);
	          
	          stringBuffer.append(method.getDelegatedMethodArguments().get(j));
			    }
		      
		      stringBuffer.append(TEXT_36);
		      
		    }
		    // Closes the method whichever body form was written.
		    stringBuffer.append(TEXT_37);
	    }
    }
    
    // Closes the class once all services have been walked.
    stringBuffer.append(TEXT_38);
    
    // done() is called only after the whole class text has been built, and before it is returned.
    gen.done();
    return stringBuffer.toString();
  }
}
