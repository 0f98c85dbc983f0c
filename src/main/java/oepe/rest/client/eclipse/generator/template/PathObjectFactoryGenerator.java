/*
 * Generates the Java source text of a final class named PathFactory that extends the imported
 * PathObjectFactory type and has one create method per creatable type. generate casts its argument
 * to the model, writes the package line, a Javadoc naming the REST service file and its
 * last-modified value, a private constructor with a static INSTANCE, then the methods. The model
 * is given the import location, asked for each type name to print, and finished with done() once
 * all text is appended.
 */
package oepe.rest.client.eclipse.generator.template;

import oepe.rest.client.eclipse.generator.PathObjectFactoryGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

public class PathObjectFactoryGenerator
{
  protected static String nl;
  /**
   * Sets the static nl only while the constructor runs, so the new instance's NL initializer picks
   * up the given separator; synchronized so concurrent calls cannot swap separators.
   */
  public static synchronized PathObjectFactoryGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    PathObjectFactoryGenerator result = new PathObjectFactoryGenerator();
    nl = null;
    return result;
  }
  
  /**
   * Falls back to the system line separator when nl is null, as with a plain constructor call; it
   * is declared before the fragments below, which read NL during initialization.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String PACKAGE_KEYWORD = "package ";
  protected final String AFTER_PACKAGE = ";" + NL;
  protected final String JAVADOC_START = NL + NL + "/**" + NL + " * Factory generated for the paths defined on the REST Service file:" + NL + " * ";
  protected final String LAST_MODIFIED_PREFIX = " (last modified: ";
  protected final String CLASS_DECLARATION_START = ")" + NL + " */" + NL + "public final class PathFactory extends ";
  protected final String CLASS_BODY_START = " {" + NL + "  public static PathFactory INSTANCE = new PathFactory();" + NL + "  " + NL + "  private PathFactory() {" + NL + "    // Not instantiable" + NL + "  }";
  protected final String METHOD_SEPARATOR = NL + "  " + NL + "  public ";
  protected final String CREATE_METHOD_PREFIX = " create";
  protected final String PARAMETER_OPEN = "(";
  protected final String METHOD_BODY_START = " context) {" + NL + "    return create(";
  protected final String METHOD_END = ".class, context);" + NL + "  }";
  protected final String CLASS_END = NL + "}";
  
  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    final PathObjectFactoryGenModel model = (PathObjectFactoryGenModel)argument;
    // PathFactory
    model.setTypeName("PathFactory");
    stringBuffer.append(PACKAGE_KEYWORD);
    stringBuffer.append(model.getFullPackage());
    stringBuffer.append(AFTER_PACKAGE);
    model.markImportLocation(NL, stringBuffer);
    model.importType("oracle.eclipse.tools.rest.runtime.client.ClientContext");
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.PathObjectFactory");
    stringBuffer.append(JAVADOC_START);
    stringBuffer.append(model.getRESTServiceFilePath());
    stringBuffer.append(LAST_MODIFIED_PREFIX);
    stringBuffer.append(model.getRESTServiceFileLastModified());
    stringBuffer.append(CLASS_DECLARATION_START);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.PathObjectFactory"));
    stringBuffer.append(CLASS_BODY_START);
    // Each pair yields one method: element1 is appended to "create" as the name suffix, and
    // element2 is resolved through the model for both the return type and the class literal, e.g.
    // ("Users", a type resolving to Users) gives "public Users createUsers(ClientContext context)
    // { return create(Users.class, context); }".
    for(StringPair stringPair : model.getCreatableTypes()) 
    {
      stringBuffer.append(METHOD_SEPARATOR);
      stringBuffer.append(model.getImportedType(stringPair.getElement2()));
      stringBuffer.append(CREATE_METHOD_PREFIX);
      stringBuffer.append(stringPair.getElement1());
      stringBuffer.append(PARAMETER_OPEN);
      stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.client.ClientContext"));
      stringBuffer.append(METHOD_BODY_START);
      stringBuffer.append(model.getImportedType(stringPair.getElement2()));
      stringBuffer.append(METHOD_END);
    }
    stringBuffer.append(CLASS_END);
    // Called only after every fragment, including the closing brace, has been appended.
    model.done();
    return stringBuffer.toString();
  }

}
