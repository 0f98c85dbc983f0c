/*
 * Writes the Java source of one class for a single service path in a ServiceGenModel. It writes
 * the package line, marks where imports go and registers the common types. The class Javadoc then
 * names the service path together with the REST service file and its last-modified value. Each
 * method of the model becomes a public method. Its body either opens a client context and builds a
 * chained call on a path, or calls a delegated method directly. gen.done() follows the class's
 * closing brace, and only then is the text returned.
 */
package oepe.rest.client.eclipse.generator.template;

import oepe.rest.client.eclipse.generator.ServiceGenModel;

public class ServiceGenerator
{
  protected static String nl;
  /**
   * The separator reaches the NL initializer through the static nl only while the constructor
   * runs. The static is then cleared, so a direct new uses the system line.separator. The lock
   * stops concurrent callers from mixing separators.
   */
  public static synchronized ServiceGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    ServiceGenerator result = new ServiceGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";" + NL;
  protected final String TEXT_3 = NL + NL + "/**" + NL + " * Class generated for the '";
  protected final String TEXT_4 = "' path defined on the REST Service file:" + NL + " * ";
  protected final String TEXT_5 = " (last modified: ";
  protected final String TEXT_6 = ")" + NL + " */" + NL + "public class ";
  protected final String TEXT_7 = " {";
  protected final String TEXT_8 = NL + "  ";
  protected final String TEXT_9 = NL + "  public ";
  protected final String TEXT_10 = "<";
  protected final String TEXT_11 = "> ";
  protected final String TEXT_12 = "(";
  protected final String TEXT_13 = ") throws ";
  protected final String TEXT_14 = " {";
  protected final String TEXT_15 = NL + "  public ";
  protected final String TEXT_16 = " ";
  protected final String TEXT_17 = "(";
  protected final String TEXT_18 = ") throws ";
  protected final String TEXT_19 = " {";
  protected final String TEXT_20 = NL + "    try (";
  protected final String TEXT_21 = " context = ";
  protected final String TEXT_22 = ".INSTANCE.create(";
  protected final String TEXT_23 = ".CONNECTION_NAME)) {" + NL;
  protected final String TEXT_24 = "      ";
  protected final String TEXT_25 = "      return";
  protected final String TEXT_26 = " ";
  protected final String TEXT_27 = ".INSTANCE.";
  protected final String TEXT_28 = "(context).path(context.getConnectionPath())";
  protected final String TEXT_29 = NL + "        .";
  protected final String TEXT_30 = "(";
  protected final String TEXT_31 = ", ";
  protected final String TEXT_32 = ")";
  protected final String TEXT_33 = ";" + NL + "    }";
  protected final String TEXT_34 = "      return ";
  protected final String TEXT_35 = "(";
  protected final String TEXT_36 = ", ";
  protected final String TEXT_37 = ");";
  protected final String TEXT_38 = NL + "  }";
  protected final String TEXT_39 = NL + "}";

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    ServiceGenModel gen = (ServiceGenModel)argument;
    // One ParametersGenerator instance renders the parameter lists of every method.
    ParametersGenerator paramGenerator = new ParametersGenerator();
    
    stringBuffer.append(TEXT_1);
    stringBuffer.append(gen.getFullPackage());
    stringBuffer.append(TEXT_2);
    
	  // define where the imports should go before generating the type body
	  gen.markImportLocation(NL, stringBuffer);
	  
	  // import the common types
	  gen.importType("java.util.Collection");
	  gen.importType("oracle.eclipse.tools.rest.runtime.client.ClientContext");
	  gen.importType("java.lang.Exception");
	  
    // Unlike the per-file service class, the Javadoc here starts with the service's own name,
    // given in quotes as its path.
    stringBuffer.append(TEXT_3);
    stringBuffer.append(gen.getName());
    stringBuffer.append(TEXT_4);
    stringBuffer.append(gen.getRESTServiceFilePath());
    stringBuffer.append(TEXT_5);
    stringBuffer.append(gen.getRESTServiceFileLastModified());
    stringBuffer.append(TEXT_6);
    stringBuffer.append(gen.getTypeName());
    stringBuffer.append(TEXT_7);
    
    for (int iMethod=0; iMethod < gen.getMethods().size(); iMethod++)
    {
      final ServiceGenModel.MethodGenModel method = gen.getMethods().get(iMethod);
      
      // Every method after the first is preceded by a line break and a two-space indent (TEXT_8).
      // The first method follows the class's opening brace directly.
      if (iMethod > 0)
	    {
	      stringBuffer.append(TEXT_8);
	      
	    } 

		  // Return type
		  if (method.isMultiple())
		  {
		    
		    // Multiple methods return Collection<T>. For example, type Item and name listItems
		    // give "public Collection<Item> listItems(...) throws Exception {".
		    stringBuffer.append(TEXT_9);
		    stringBuffer.append(gen.getImportedType("java.util.Collection"));
		    stringBuffer.append(TEXT_10);
		    stringBuffer.append(gen.getImportedType(method.getType()));
		    stringBuffer.append(TEXT_11);
		    stringBuffer.append(method.getMethodName());
		    stringBuffer.append(TEXT_12);
		    stringBuffer.append(paramGenerator.generate(method.getParameters()));
		    stringBuffer.append(TEXT_13);
		    stringBuffer.append(gen.getImportedType("java.lang.Exception"));
		    stringBuffer.append(TEXT_14);
		    
		  } else
		  {
		    // Single methods use the type as the return type, so "void" produces a void method.
		    stringBuffer.append(TEXT_15);
		    stringBuffer.append(gen.getImportedType(method.getType()));
		    stringBuffer.append(TEXT_16);
		    stringBuffer.append(method.getMethodName());
		    stringBuffer.append(TEXT_17);
		    stringBuffer.append(paramGenerator.generate(method.getParameters()));
		    stringBuffer.append(TEXT_18);
		    stringBuffer.append(gen.getImportedType("java.lang.Exception"));
		    stringBuffer.append(TEXT_19);
		    
		  }
		  // A null delegated method name selects the context body: "try (ClientContext context =
		  // F.INSTANCE.create(U.CONNECTION_NAME)) {". F is the context factory type and U is the
		  // service util type, each resolved through the model's import names.
		  if (method.getDelegatedMethodName() == null)
		  {
		    // Context
		    stringBuffer.append(TEXT_20);
		    stringBuffer.append(gen.getImportedType("oracle.eclipse.tools.rest.runtime.client.ClientContext"));
		    stringBuffer.append(TEXT_21);
		    stringBuffer.append(gen.getImportedType(method.getContextFactoryType()));
		    stringBuffer.append(TEXT_22);
		    stringBuffer.append(gen.getImportedType(method.getServiceUtilType()));
		    stringBuffer.append(TEXT_23);
		    
		    // Lead into context call body
		    if ("void".equals(method.getType()))
		    {
		      // For void, only the indent is written and TEXT_26 adds a space, so no return
		      // keyword appears.
		      stringBuffer.append(TEXT_24);
		      
		      
		    } else
		    {
		      
		      // Non-void types get "return", and TEXT_26 supplies the space before the call.
		      stringBuffer.append(TEXT_25);
		      
		      
		    }
		    
		    stringBuffer.append(TEXT_26);
		    // The call starts from P.INSTANCE.m(context).path(context.getConnectionPath()), with P
		    // and m taken from the method's path factory type and method.
		    stringBuffer.append(gen.getImportedType(method.getPathFactoryType()));
		    stringBuffer.append(TEXT_27);
		    stringBuffer.append(method.getPathFactoryMethod());
		    stringBuffer.append(TEXT_28);
		    
		    // Every chained method is written on its own indented line as ".name(args)". Arguments
		    // are copied as given and joined by ", ".
		    for (ServiceGenModel.ChainedMethodGenModel chainedMethod : method.getChainedMethods())
		    {
		      stringBuffer.append(TEXT_29);
		      stringBuffer.append(chainedMethod.getName());
		      stringBuffer.append(TEXT_30);
		      
		      for (int j=0; j < chainedMethod.getArguments().size(); j++)
		      {
		      	if (j > 0) stringBuffer.append(TEXT_31);
		      	
		      	stringBuffer.append(chainedMethod.getArguments().get(j));
		      }
		      
		      stringBuffer.append(TEXT_32);
		  		
		    }
		    
		    // Footer
		    stringBuffer.append(TEXT_33);
		    
		  } else
		  {
		    // Method delegation
		    
		    // Lead into delegation call body
		    if (!"void".equals(method.getType()))
		    {
		      // A delegated call returns its value only when the type is not "void". For example,
		      // delegate find with arguments id and q gives "return find(id, q);".
		      stringBuffer.append(TEXT_34);
		      
		      
		    }
		    
		    stringBuffer.append(method.getDelegatedMethodName());
		    stringBuffer.append(TEXT_35);
		    
		    for (int j=0; j < method.getDelegatedMethodArguments().size(); j++)
			  {
	        if (j > 0) stringBuffer.append(TEXT_36);
	        
	        stringBuffer.append(method.getDelegatedMethodArguments().get(j));
			  }
		    
		    stringBuffer.append(TEXT_37);
		    
		  }
		  // Closes the method for either body form.
		  stringBuffer.append(TEXT_38);
		  
    }
    
    stringBuffer.append(TEXT_39);
    
    // done() runs only once the complete class text is in the buffer.
    gen.done();
    return stringBuffer.toString();
  }
}
