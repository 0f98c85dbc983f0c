/*
 * Builds the source of an ObjectFactory class that extends the runtime ObjectTypeFactory, with one
 * create method for each creatable type in the model. create fixes the line separator and the
 * TEXT_ constants hold the literal source. generate fills the gaps from an
 * ObjectTypeFactoryGenModel between markImportLocation and done.
 */
package oepe.rest.client.eclipse.generator.template;

import oepe.rest.client.eclipse.generator.ObjectTypeFactoryGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

public class ObjectTypeFactoryGenerator
{
  protected static String nl;
  public static synchronized ObjectTypeFactoryGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    ObjectTypeFactoryGenerator result = new ObjectTypeFactoryGenerator();
    nl = null;
    return result;
  }

  /**
   * Declared before the TEXT_ fields that concatenate it, since instance initializers run in
   * order.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";" + NL;
  protected final String TEXT_3 = NL + NL + "/**" + NL + " * Factory generated for the data types defined on the REST Service file:" + NL + " * ";
  protected final String TEXT_4 = " (last modified: ";
  protected final String TEXT_5 = ")" + NL + " */" + NL + "public final class ObjectFactory extends ";
  protected final String TEXT_6 = " {" + NL + "  public static ObjectFactory INSTANCE = new ObjectFactory();" + NL + "  " + NL + "  private ObjectFactory() {" + NL + "    // Not instantiable" + NL + "  }";
  protected final String TEXT_7 = NL + "  " + NL + "  public ";
  protected final String TEXT_8 = " create";
  protected final String TEXT_9 = "() {" + NL + "    return create(";
  protected final String TEXT_10 = ".class);" + NL + "  }";
  protected final String TEXT_11 = NL + "}";

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
    ObjectTypeFactoryGenModel model = (ObjectTypeFactoryGenModel)argument;
    
    model.setTypeName(
"ObjectFactory");

    stringBuffer.append(TEXT_1);
    stringBuffer.append(model.getFullPackage());
    stringBuffer.append(TEXT_2);
    model.markImportLocation(NL, stringBuffer);
    	
    model.importType("oracle.eclipse.tools.rest.runtime.datatype.ObjectTypeFactory");
    
    stringBuffer.append(TEXT_3);
    stringBuffer.append(model.getRESTServiceFilePath());
    stringBuffer.append(TEXT_4);
    stringBuffer.append(model.getRESTServiceFileLastModified());
    stringBuffer.append(TEXT_5);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.datatype.ObjectTypeFactory"));
    stringBuffer.append(TEXT_6);
    
// Element 1 of each pair is the method-name suffix and element 2 is the type. A pair whose
// elements are Person and a type that getImportedType renders as Person gives public Person
// createPerson() { return create(Person.class); }. An empty list yields a class with only INSTANCE
// and the private constructor.
for (StringPair type : model.getCreatableTypes())
{

    stringBuffer.append(TEXT_7);
    stringBuffer.append(model.getImportedType(type.getElement2()));
    stringBuffer.append(TEXT_8);
    stringBuffer.append(type.getElement1());
    stringBuffer.append(TEXT_9);
    stringBuffer.append(model.getImportedType(type.getElement2()));
    stringBuffer.append(TEXT_10);
    
}

    stringBuffer.append(TEXT_11);
    
    model.done();
    return stringBuffer.toString();
  }
}
