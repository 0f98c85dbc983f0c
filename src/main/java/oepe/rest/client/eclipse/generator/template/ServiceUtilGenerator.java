/*
 * Writes the source of a fixed, non-instantiable class named ServiceUtil. Its Javadoc names the
 * REST service file and its last-modified value, and it holds one public constant,
 * CONNECTION_NAME, set to the model's connection name. The type name is set on the model before
 * any text is written, and done() is called after the class is complete.
 */
package oepe.rest.client.eclipse.generator.template;

import oepe.rest.client.eclipse.generator.ServiceUtilGenModel;

import oracle.eclipse.tools.rest.client.directives.StringUtils;

public class ServiceUtilGenerator
{
  protected static String nl;
  /**
   * The static nl is set only while the constructor runs, so that NL picks up the requested
   * separator. The method is synchronized because nl is shared by all callers.
   */
  public static synchronized ServiceUtilGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    ServiceUtilGenerator result = new ServiceUtilGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";" + NL + NL + "/**" + NL + " * Service connection utility generated for the services defined on the REST Service file:" + NL + " * ";
  protected final String TEXT_3 = " (last modified: ";
  protected final String TEXT_4 = ")" + NL + " */" + NL + "public final class ServiceUtil {" + NL + "	private ServiceUtil() {" + NL + "		// Not instantiable" + NL + "	}" + NL + "" + NL + "	public static final String CONNECTION_NAME = \"";
  protected final String TEXT_5 = "\"; //$NON-NLS-1$" + NL + "}";

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    ServiceUtilGenModel gen = (ServiceUtilGenModel)argument;
    
    // The model's type name is set to match the class name hard-coded in TEXT_4.
    gen.setTypeName("ServiceUtil");
    
    stringBuffer.append(TEXT_1);
    stringBuffer.append(gen.getFullPackage());
    stringBuffer.append(TEXT_2);
    stringBuffer.append(gen.getRESTServiceFilePath());
    stringBuffer.append(TEXT_3);
    stringBuffer.append(gen.getRESTServiceFileLastModified());
    stringBuffer.append(TEXT_4);
    // The connection name passes through StringUtils.unescapeEscapeJava before it is placed
    // between the quotes of the string literal.
    stringBuffer.append(StringUtils.unescapeEscapeJava(gen.getConnectionName()));
    stringBuffer.append(TEXT_5);
    
    gen.done();
    return stringBuffer.toString();
  }
}
