/*
 * Builds the Java source text of a LocalClientContextFactory class from a
 * ClientContextFactoryGenModel. create fixes the line separator for one instance, the TEXT_
 * constants hold the fixed parts of the source, and generate interleaves them with values read
 * from the model. generate writes the package line, calls markImportLocation with the buffer, and
 * registers every type it needs with importType before any getImportedType call. It calls done
 * once the whole text is in the buffer.
 */
package oepe.rest.client.eclipse.generator.template;

import oepe.rest.client.eclipse.generator.ClientContextFactoryGenModel;

public class ClientContextFactoryGenerator
{
  /**
   * Hands the separator from create to the NL initializer of the instance being built; it is
   * non-null only while create runs.
   */
  protected static String nl;
  /**
   * Synchronized because nl is static, so two threads cannot swap separators between the
   * assignment and the constructor. Resetting nl to null afterwards means a plain new falls back
   * to the line.separator system property.
   */
  public static synchronized ClientContextFactoryGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    ClientContextFactoryGenerator result = new ClientContextFactoryGenerator();
    nl = null;
    return result;
  }

  /**
   * Must stay above the TEXT_ fields, because instance initializers run in textual order;
   * otherwise every constant that concatenates NL would read null and contain the text null.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";" + NL;
  protected final String TEXT_3 = NL + NL + "/**" + NL + " * Client context factory generated for the paths defined on the REST Service file:" + NL + " * ";
  protected final String TEXT_4 = " (last modified: ";
  protected final String TEXT_5 = ")" + NL + " */" + NL + "public final class LocalClientContextFactory implements ";
  protected final String TEXT_6 = " {" + NL + "  public static ClientContextFactory INSTANCE = new LocalClientContextFactory();" + NL + "  " + NL + "  private LocalClientContextFactory() {" + NL + "    // Not instantiable" + NL + "  }" + NL + "  " + NL + "  @";
  protected final String TEXT_7 = NL + "  public ClientContext create() {";
  protected final String TEXT_8 = NL + "    ";
  protected final String TEXT_9 = " context = ";
  protected final String TEXT_10 = ".INSTANCE.create();" + NL + "    context.registerObjectFactory(";
  protected final String TEXT_11 = ".INSTANCE);" + NL + "    return context;" + NL + "  }" + NL + "  " + NL + "  @";
  protected final String TEXT_12 = NL + "  public ClientContext create(String connectionName) {";
  protected final String TEXT_13 = NL + "    ";
  protected final String TEXT_14 = " context = ";
  protected final String TEXT_15 = ".INSTANCE.create(connectionName);" + NL + "    context.registerObjectFactory(";
  protected final String TEXT_16 = ".INSTANCE);" + NL + "    return context;" + NL + "  }" + NL + "}";

  /**
   * argument must be a ClientContextFactoryGenModel, or the cast throws ClassCastException. Both
   * generated create methods take a context from the model's client context factory type and
   * register the object factory type's INSTANCE on it. The no-argument method calls create(), and
   * the other forwards connectionName.
   */
  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
    ClientContextFactoryGenModel model = (ClientContextFactoryGenModel)argument;
    
    // Set before any text is written, so the model holds the name of the class being generated.
    model.setTypeName(
"LocalClientContextFactory");

    stringBuffer.append(TEXT_1);
    stringBuffer.append(model.getFullPackage());
    stringBuffer.append(TEXT_2);
    model.markImportLocation(NL, stringBuffer);
    	
    model.importType("oracle.eclipse.tools.rest.runtime.client.ClientContext");
    model.importType("oracle.eclipse.tools.rest.runtime.client.ClientContextFactory");
    model.importType("java.lang.Override");
    
    stringBuffer.append(TEXT_3);
    stringBuffer.append(model.getRESTServiceFilePath());
    stringBuffer.append(TEXT_4);
    stringBuffer.append(model.getRESTServiceFileLastModified());
    stringBuffer.append(TEXT_5);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.client.ClientContextFactory"));
    stringBuffer.append(TEXT_6);
    stringBuffer.append(model.getImportedType("java.lang.Override"));
    stringBuffer.append(TEXT_7);
    stringBuffer.append(TEXT_8);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.client.ClientContext"));
    stringBuffer.append(TEXT_9);
    stringBuffer.append(model.getImportedType(model.getClientContextFactoryType()));
    stringBuffer.append(TEXT_10);
    stringBuffer.append(model.getImportedType(model.getObjectTypeFactoryType()));
    stringBuffer.append(TEXT_11);
    stringBuffer.append(model.getImportedType("java.lang.Override"));
    stringBuffer.append(TEXT_12);
    stringBuffer.append(TEXT_13);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.client.ClientContext"));
    stringBuffer.append(TEXT_14);
    stringBuffer.append(model.getImportedType(model.getClientContextFactoryType()));
    stringBuffer.append(TEXT_15);
    stringBuffer.append(model.getImportedType(model.getObjectTypeFactoryType()));
    stringBuffer.append(TEXT_16);
    
    model.done();
    return stringBuffer.toString();
  }
}
