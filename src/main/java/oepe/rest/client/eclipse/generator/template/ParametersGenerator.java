/*
 * Turns a list of ParameterGenModel objects into the comma-separated parameter text of a generated
 * method signature, without the brackets. generate makes two passes. The first registers the Body
 * type with each visited parameter's parent and finds whether any parameter has a representation
 * or a body. The second writes each parameter, handing representations to RepresentationGenerator
 * and writing @Body itself. An empty list returns an empty string.
 */
package oepe.rest.client.eclipse.generator.template;

import java.util.List;

import oepe.rest.client.eclipse.generator.ParameterGenModel;

import oracle.eclipse.tools.rest.client.directives.StringUtils;

/**
 * Outputs request parameters, i.e. the items enclosed in brackets such as:
 * 
 * (param1, @Body("wrapper") param2, param3)
 * 
 */
public class ParametersGenerator
{
  protected static String nl;
  public static synchronized ParametersGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    ParametersGenerator result = new ParametersGenerator();
    nl = null;
    return result;
  }

  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  protected final String TEXT_1 = ", ";
  protected final String TEXT_2 = "      ";
  protected final String TEXT_3 = " ";
  protected final String TEXT_4 = "@";
  protected final String TEXT_5 = "(\"";
  protected final String TEXT_6 = "\") ";
  protected final String TEXT_7 = " ";

  public String generate(Object argument)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
    List<?> models = (List<?>)argument;
    
    // Is there any @Representation or @Body parameter?
if (!models.isEmpty())
{
  boolean hasAnnotatedParameter = false;
  
for (Object model : models)
{
  ParameterGenModel parameter = (ParameterGenModel)model;
  // This runs inside the scan, so it reaches only the parameters up to the first annotated one.
  // The first parameter is always visited, so a non-empty list always registers Body.
  parameter.getParent().importType("oracle.eclipse.tools.rest.runtime.restapi.Body");
  
  if ((parameter.getRepresentation() != null) || (parameter.getBody() != null))
  {
    hasAnnotatedParameter = true;
    break;
  }

}
    
    RepresentationGenerator representationGenerator = new RepresentationGenerator();
    int max = models.size();
    
for (int k=0; k<max; k++)
{
  ParameterGenModel parameter;
  
  if (k > 0)
  {

    stringBuffer.append(TEXT_1);
    
  }
  
  // When any parameter is annotated, every parameter, the first included, starts on a new line
  // indented by six spaces. Otherwise all parameters stay on one line, as in String a, int b.
  if (hasAnnotatedParameter)
  {

    stringBuffer.append(NL);
    stringBuffer.append(TEXT_2);
    
  }
  
  parameter = (ParameterGenModel)models.get(k);
  
  // A representation takes precedence, so a parameter with both a representation and a body gets
  // only the representation annotation.
  if (parameter.getRepresentation() != null)
  {

    stringBuffer.append(representationGenerator.generate(parameter.getRepresentation()));
    stringBuffer.append(TEXT_3);
    
  }
  else
  {

    if (parameter.getBody() != null)
    {

    stringBuffer.append(TEXT_4);
    stringBuffer.append(parameter.getParent().getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Body"));
    stringBuffer.append(TEXT_5);
    stringBuffer.append(StringUtils.unescapeEscapeJava(parameter.getBody())
    );
    stringBuffer.append(TEXT_6);
    
    }
    
  }
    
    stringBuffer.append(parameter.getParent().getImportedType(parameter.getType()));
    stringBuffer.append(TEXT_7);
    stringBuffer.append(parameter.getName());
    
} // parameter loop
} // if not empty
    
    return stringBuffer.toString();
  }
}
