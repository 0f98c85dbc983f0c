/*
 * Builds the source text of one annotation on the Representation runtime type from a
 * RepresentationGenModel. The text is "@", the name the parent model gives for that type, and a
 * parenthesised list of up to three optional elements: type=X.class, then multiple=true, then
 * attributes=..., always in that order. A needsComma flag, set once any element has been written,
 * puts ", " only between elements that are present. The create factory fixes the line separator
 * for the new instance, but this template writes no line breaks.
 */
package oepe.rest.client.eclipse.generator.template;

import oepe.rest.client.eclipse.generator.RepresentationGenModel;

public class RepresentationGenerator
{
  protected static String nl;
  /**
   * Passes the separator to the instance through the static nl, which the NL field initializer
   * reads during construction. nl is then reset to null, so a plain new uses the system
   * line.separator. The method is synchronized so two callers cannot swap the shared separator
   * while an instance is being built.
   */
  public static synchronized RepresentationGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    RepresentationGenerator result = new RepresentationGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = "@";
  protected final String TEXT_2 = "(";
  protected final String TEXT_3 = "type=";
  protected final String TEXT_4 = ".class";
  protected final String TEXT_5 = ", ";
  protected final String TEXT_6 = "multiple=true";
  protected final String TEXT_7 = ", ";
  protected final String TEXT_8 = "attributes=";
  protected final String TEXT_9 = "\"";
  protected final String TEXT_10 = "\"";
  protected final String TEXT_11 = "{";
  protected final String TEXT_12 = ", ";
  protected final String TEXT_13 = "\"";
  protected final String TEXT_14 = "\"";
  protected final String TEXT_15 = "}";
  protected final String TEXT_16 = ")";

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    RepresentationGenModel gen = (RepresentationGenModel)argument;
    boolean needsComma = false;
    
    // The import is registered on the parent model before that model is asked for the name to
    // write on the next line.
    gen.getParent().importType("oracle.eclipse.tools.rest.runtime.restapi.Representation");
    
    
    stringBuffer.append(TEXT_1);
    stringBuffer.append( gen.getParent().getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Representation") );
    stringBuffer.append(TEXT_2);
    
    if (gen.getType() != null)
    {
      needsComma = true;
      
      stringBuffer.append(TEXT_3);
      stringBuffer.append(gen.getParent().getImportedType(gen.getType()));
      stringBuffer.append(TEXT_4);
      
    }
    
    if (gen.isMultiple())
    {
      // The comma is written only when type= came first, so multiple=true alone gives
      // "(multiple=true)".
      if (needsComma) stringBuffer.append(TEXT_5);
      
      needsComma = true;
      
      stringBuffer.append(TEXT_6);
      
    }
    
    if (!gen.getAttributes().isEmpty())
    {
      if (needsComma) stringBuffer.append(TEXT_7);
      stringBuffer.append(TEXT_8);
      
	    // One attribute is written as a bare string and several as a brace array. For example,
	    // ["a"] gives attributes="a" and ["a", "b"] gives attributes={"a", "b"}. Values are placed
	    // between the quotes exactly as the model holds them.
	    if (gen.getAttributes().size() != 1)
	    {
	      stringBuffer.append(TEXT_11);
				
				for (int i = 0; i < gen.getAttributes().size(); i++)
      	{
					if (i > 0)
	        {
	          stringBuffer.append(TEXT_12);
	        }
					
	        stringBuffer.append(TEXT_13);
	        stringBuffer.append(gen.getAttributes().get(i));
	        stringBuffer.append(TEXT_14);
	      }
	      
	      stringBuffer.append(TEXT_15);
	    }
	    else
	    {
     
	      stringBuffer.append(TEXT_9);
	      stringBuffer.append(gen.getAttributes().get(0));
	      stringBuffer.append(TEXT_10);
	      
	    }
    
    }
    
    
    // With no type, not multiple and no attributes, the result is just "@", the type name and
    // "()".
    stringBuffer.append(TEXT_16);
    return stringBuffer.toString();
  }
}
