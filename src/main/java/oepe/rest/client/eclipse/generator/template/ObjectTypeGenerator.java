/*
 * Builds the source of a Java interface for one data type of a REST service file, described by an
 * ObjectTypeGenModel. generate writes a header comment, then optional @DataType and
 * @AttributeOrder annotations on the type. It then writes an interface extending ObjectType, with
 * a getter and then a setter for each attribute in getAttributes() order. Type references go
 * through getImportedType after the four runtime types are registered right after
 * markImportLocation. done is called once the closing brace is appended.
 */
package oepe.rest.client.eclipse.generator.template;

import oepe.rest.client.eclipse.generator.ObjectTypeGenModel;

import oracle.eclipse.tools.rest.client.directives.StringUtils;

public class ObjectTypeGenerator
{
  protected static String nl;
  public static synchronized ObjectTypeGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    ObjectTypeGenerator result = new ObjectTypeGenerator();
    nl = null;
    return result;
  }

  /**
   * Declared before the TEXT_ fields that concatenate it; instance initializers run in textual
   * order.
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";" + NL;
  protected final String TEXT_3 = NL + NL + "/**" + NL + " * Interface generated for the '";
  protected final String TEXT_4 = "' data type defined on the REST Service file:" + NL + " * ";
  protected final String TEXT_5 = " (last modified: ";
  protected final String TEXT_6 = ")" + NL + " */";
  protected final String TEXT_7 = NL + "@";
  protected final String TEXT_8 = "(name=\"";
  protected final String TEXT_9 = "\")";
  protected final String TEXT_10 = NL + "@";
  protected final String TEXT_11 = "({";
  protected final String TEXT_12 = ", ";
  protected final String TEXT_13 = "\"";
  protected final String TEXT_14 = "\"";
  protected final String TEXT_15 = "})";
  protected final String TEXT_16 = NL + "public interface ";
  protected final String TEXT_17 = " extends ";
  protected final String TEXT_18 = " {";
  protected final String TEXT_19 = NL + "  // The data type doesn't have any attributes.";
  protected final String TEXT_20 = NL + "  ";
  protected final String TEXT_21 = NL + "  @";
  protected final String TEXT_22 = "(type=";
  protected final String TEXT_23 = ".class, multiple=true";
  protected final String TEXT_24 = ", name=\"";
  protected final String TEXT_25 = "\"";
  protected final String TEXT_26 = ", format=\"";
  protected final String TEXT_27 = "\"";
  protected final String TEXT_28 = ")";
  protected final String TEXT_29 = NL + "  ";
  protected final String TEXT_30 = "<";
  protected final String TEXT_31 = "> ";
  protected final String TEXT_32 = "();";
  protected final String TEXT_33 = NL + "  @";
  protected final String TEXT_34 = "(";
  protected final String TEXT_35 = "name=\"";
  protected final String TEXT_36 = "\"";
  protected final String TEXT_37 = ", ";
  protected final String TEXT_38 = "format=\"";
  protected final String TEXT_39 = "\"";
  protected final String TEXT_40 = ")";
  protected final String TEXT_41 = NL + "  ";
  protected final String TEXT_42 = " ";
  protected final String TEXT_43 = "();";
  protected final String TEXT_44 = NL + "  ";
  protected final String TEXT_45 = NL + "  @";
  protected final String TEXT_46 = "(type=";
  protected final String TEXT_47 = ".class, multiple=true";
  protected final String TEXT_48 = ", name=\"";
  protected final String TEXT_49 = "\"";
  protected final String TEXT_50 = ", format=\"";
  protected final String TEXT_51 = "\"";
  protected final String TEXT_52 = ")" + NL + "  void ";
  protected final String TEXT_53 = "(";
  protected final String TEXT_54 = "<";
  protected final String TEXT_55 = "> value);";
  protected final String TEXT_56 = NL + "  @";
  protected final String TEXT_57 = "(";
  protected final String TEXT_58 = "name=\"";
  protected final String TEXT_59 = "\"";
  protected final String TEXT_60 = ", ";
  protected final String TEXT_61 = "format=\"";
  protected final String TEXT_62 = "\"";
  protected final String TEXT_63 = ")";
  protected final String TEXT_64 = NL + "  void ";
  protected final String TEXT_65 = "(";
  protected final String TEXT_66 = " value);";
  protected final String TEXT_67 = NL + "}";

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
    // The type name is not set here, so the interface name written later is whatever getTypeName()
    // already returns.
    ObjectTypeGenModel model = (ObjectTypeGenModel)argument;

    stringBuffer.append(TEXT_1);
    stringBuffer.append(model.getFullPackage());
    stringBuffer.append(TEXT_2);
    // Imports are registered only after markImportLocation has received the buffer that already
    // holds the package line.
    model.markImportLocation(NL, stringBuffer);
    	
    model.importType("oracle.eclipse.tools.rest.runtime.datatype.DataType");
    model.importType("oracle.eclipse.tools.rest.runtime.datatype.AttributeOrder");
    model.importType("oracle.eclipse.tools.rest.runtime.datatype.ObjectType");
    model.importType("java.util.Collection");
    
    stringBuffer.append(TEXT_3);
    stringBuffer.append(model.getName());
    stringBuffer.append(TEXT_4);
    stringBuffer.append(model.getRESTServiceFilePath());
    stringBuffer.append(TEXT_5);
    stringBuffer.append(model.getRESTServiceFileLastModified());
    stringBuffer.append(TEXT_6);
    
// With isAnnotateType, the model name goes through StringUtils.unescapeEscapeJava and is written
// as @DataType(name="...").
if (model.isAnnotateType())
{

    stringBuffer.append(TEXT_7);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.datatype.DataType"));
    stringBuffer.append(TEXT_8);
    stringBuffer.append(StringUtils.unescapeEscapeJava(model.getName())
    );
    stringBuffer.append(TEXT_9);
    
}

// Lists every attribute name in quotes, with ", " before each from the second on, so attributes a
// and b give @AttributeOrder({"a", "b"}). With no attributes this writes @AttributeOrder({}).
if (model.isOrderedAttributes())
{

    stringBuffer.append(TEXT_10);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.datatype.AttributeOrder"));
    stringBuffer.append(TEXT_11);
    
for (int i=0; i<model.getAttributes().size(); i++)
{
  ObjectTypeGenModel.AttributeGenModel attribute = model.getAttributes().get(i);

  
  if (i > 0)
  {

    stringBuffer.append(TEXT_12);
    
  }

    stringBuffer.append(TEXT_13);
    stringBuffer.append(StringUtils.unescapeEscapeJava(attribute.getName())
    );
    stringBuffer.append(TEXT_14);
    
}

    stringBuffer.append(TEXT_15);
    
}

    stringBuffer.append(TEXT_16);
    stringBuffer.append(model.getTypeName());
    stringBuffer.append(TEXT_17);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.datatype.ObjectType"));
    stringBuffer.append(TEXT_18);
    
// An empty attribute list writes only a placeholder comment line inside the interface body.
if (!model.getAttributes().isEmpty())
{

  int max = model.getAttributes().size();
  
for (int i=0; i<max; i++)
{
  ObjectTypeGenModel.AttributeGenModel attribute = model.getAttributes().get(i);

  
  // Puts a line of two spaces between one attribute's setter and the next getter; TEXT_44 does the
  // same between getter and setter, and each member's own text starts with NL.
  if (i > 0)
  {

    stringBuffer.append(TEXT_20);
    
  }

// A collection-valued getter is always annotated, because type= and multiple=true must be
// recorded. name= and format= each get an unconditional leading ", " because type= always comes
// first. For example, type T, name n and format f give @DataType(type=T.class, multiple=true,
// name="n", format="f") followed by Collection<T> g(); where g is the getter name.
if (attribute.isMultiple())
{

    stringBuffer.append(TEXT_21);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.datatype.DataType"));
    stringBuffer.append(TEXT_22);
    stringBuffer.append(model.getImportedType(attribute.getType()));
    stringBuffer.append(TEXT_23);
    
if (attribute.isAnnotateName())
{

    stringBuffer.append(TEXT_24);
    stringBuffer.append(StringUtils.unescapeEscapeJava(attribute.getName())
    );
    stringBuffer.append(TEXT_25);
    
}

// format= is written whenever getFormat() is non-null, so an empty string still produces
// format="".
if (attribute.getFormat() != null)
{

    stringBuffer.append(TEXT_26);
    stringBuffer.append(StringUtils.unescapeEscapeJava(attribute.getFormat())
    );
    stringBuffer.append(TEXT_27);
    
}

    stringBuffer.append(TEXT_28);
    stringBuffer.append(TEXT_29);
    stringBuffer.append(model.getImportedType("java.util.Collection"));
    stringBuffer.append(TEXT_30);
    stringBuffer.append(model.getImportedType(attribute.getType()));
    stringBuffer.append(TEXT_31);
    stringBuffer.append(attribute.getGetterName());
    stringBuffer.append(TEXT_32);
    
}
else
{

// A single-valued getter gets an annotation only when isAnnotated() is true; otherwise it is
// written bare as T g();.
if (attribute.isAnnotated())
{
  // needsComma becomes true once name= has been written, so format= is preceded by ", " only in
  // that case. For example, name a and format f give @DataType(name="a", format="f").
  boolean needsComma = false;

    stringBuffer.append(TEXT_33);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.datatype.DataType"));
    stringBuffer.append(TEXT_34);
    
if (attribute.isAnnotateName())
{
needsComma = true;

    stringBuffer.append(TEXT_35);
    stringBuffer.append(StringUtils.unescapeEscapeJava(attribute.getName())
    );
    stringBuffer.append(TEXT_36);
    
}

if (attribute.getFormat() != null)
{

  if (needsComma)
  {

    stringBuffer.append(TEXT_37);
    
  }

    stringBuffer.append(TEXT_38);
    stringBuffer.append(StringUtils.unescapeEscapeJava(attribute.getFormat())
    );
    stringBuffer.append(TEXT_39);
    
}

    stringBuffer.append(TEXT_40);
    
}

    stringBuffer.append(TEXT_41);
    stringBuffer.append(model.getImportedType(attribute.getType()));
    stringBuffer.append(TEXT_42);
    stringBuffer.append(attribute.getGetterName());
    stringBuffer.append(TEXT_43);
    
}

    stringBuffer.append(TEXT_44);
    
// The setter repeats the getter's annotation logic on the same inputs, so both accessors of an
// attribute carry the same @DataType arguments. A multiple attribute gives void s(Collection<T>
// value);.
if (attribute.isMultiple())
{

    stringBuffer.append(TEXT_45);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.datatype.DataType"));
    stringBuffer.append(TEXT_46);
    stringBuffer.append(model.getImportedType(attribute.getType()));
    stringBuffer.append(TEXT_47);
    
if (attribute.isAnnotateName())
{

    stringBuffer.append(TEXT_48);
    stringBuffer.append(StringUtils.unescapeEscapeJava(attribute.getName())
    );
    stringBuffer.append(TEXT_49);
    
}

if (attribute.getFormat() != null)
{

    stringBuffer.append(TEXT_50);
    stringBuffer.append(StringUtils.unescapeEscapeJava(attribute.getFormat())
    );
    stringBuffer.append(TEXT_51);
    
}

    stringBuffer.append(TEXT_52);
    stringBuffer.append(attribute.getSetterName());
    stringBuffer.append(TEXT_53);
    stringBuffer.append(model.getImportedType("java.util.Collection"));
    stringBuffer.append(TEXT_54);
    stringBuffer.append(model.getImportedType(attribute.getType()));
    stringBuffer.append(TEXT_55);
    
}
else
{

if (attribute.isAnnotated())
{
  boolean needsComma = false;

    stringBuffer.append(TEXT_56);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.datatype.DataType"));
    stringBuffer.append(TEXT_57);
    
if (attribute.isAnnotateName())
{
needsComma = true;

    stringBuffer.append(TEXT_58);
    stringBuffer.append(StringUtils.unescapeEscapeJava(attribute.getName())
    );
    stringBuffer.append(TEXT_59);
    
}

if (attribute.getFormat() != null)
{

  if (needsComma)
  {

    stringBuffer.append(TEXT_60);
    
  }

    stringBuffer.append(TEXT_61);
    stringBuffer.append(StringUtils.unescapeEscapeJava(attribute.getFormat())
    );
    stringBuffer.append(TEXT_62);
    
}

    stringBuffer.append(TEXT_63);
    
}

    // The single-valued setter takes the attribute type directly, as void s(T value);.
    stringBuffer.append(TEXT_64);
    stringBuffer.append(attribute.getSetterName());
    stringBuffer.append(TEXT_65);
    stringBuffer.append(model.getImportedType(attribute.getType()));
    stringBuffer.append(TEXT_66);
 
}
    

} // attribute loop



} // if not empty
else
{

    stringBuffer.append(TEXT_19);
    
}

    stringBuffer.append(TEXT_67);
    
    model.done();
    return stringBuffer.toString();
  }
}
