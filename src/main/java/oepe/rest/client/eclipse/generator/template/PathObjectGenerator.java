/*
 * Builds the Java source text of an annotated interface for one REST path from a
 * PathObjectGenModel. The generate method walks the model once and appends fixed template
 * fragments (the TEXT_n fields) mixed with model values to a single StringBuffer. Runtime types
 * are registered with the model through importType, and the names written out come from
 * getImportedType. The import point is marked right after the package line. Representation
 * annotations and request parameter lists are produced by RepresentationGenerator and
 * ParametersGenerator, and model.done() is called once the text is complete.
 */
package oepe.rest.client.eclipse.generator.template;

import oepe.rest.client.eclipse.generator.PathObjectGenModel;
import oepe.rest.client.eclipse.generator.RepresentationGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

import oracle.eclipse.tools.rest.client.directives.StringUtils;

public class PathObjectGenerator
{
  /**
   * Static only so that create can pass a separator into the instance initializer of NL; it is
   * non-null only while create is running.
   */
  protected static String nl;
  /**
   * Synchronized because the static nl is shared. It is set before construction so the NL
   * initializer reads it, then reset to null so a later direct "new PathObjectGenerator()" falls
   * back to the system separator.
   */
  public static synchronized PathObjectGenerator create(String lineSeparator)
  {
    nl = lineSeparator;
    PathObjectGenerator result = new PathObjectGenerator();
    nl = null;
    return result;
  }

  /**
   * Uses the separator given to create, or the line.separator system property otherwise. Field
   * initializers run in declaration order, so NL must stay declared above every TEXT_n that
   * concatenates it, or those fragments would contain "null".
   */
  public final String NL = nl == null ? (System.getProperties().getProperty("line.separator")) : nl;
  /**
   * Each TEXT_n is appended at its own place in generate, so fragments with equal content (such as
   * the many quote fragments) can be edited independently without affecting other positions.
   */
  protected final String TEXT_1 = "package ";
  protected final String TEXT_2 = ";" + NL;
  /**
   * TEXT_3 to TEXT_6 form the interface Javadoc naming the path and the REST Service file and its
   * modification value. TEXT_6 ends with "@", which opens the PathValue annotation.
   */
  protected final String TEXT_3 = NL + NL + "/**" + NL + " * Interface generated for the '";
  protected final String TEXT_4 = "' path defined on the REST Service file:" + NL + " * ";
  protected final String TEXT_5 = " (last modified: ";
  protected final String TEXT_6 = ")" + NL + " */" + NL + "@";
  protected final String TEXT_7 = "(value=\"";
  protected final String TEXT_8 = "\"";
  protected final String TEXT_9 = ", parameters=";
  protected final String TEXT_10 = "\"";
  protected final String TEXT_11 = "\"";
  protected final String TEXT_12 = "{";
  protected final String TEXT_13 = ", ";
  protected final String TEXT_14 = "\"";
  protected final String TEXT_15 = "\"";
  protected final String TEXT_16 = "}";
  protected final String TEXT_17 = ")" + NL + "public interface ";
  protected final String TEXT_18 = " extends ";
  protected final String TEXT_19 = " {";
  protected final String TEXT_20 = NL + "  @";
  protected final String TEXT_21 = NL + "  public static interface Request {";
  protected final String TEXT_22 = NL;
  /**
   * TEXT_23 to TEXT_25 are the Javadoc written only above request methods that return a
   * Collection.
   */
  protected final String TEXT_23 = NL + "    /**" + NL + "     * @return a not-<code>null</code>, unmodifiable collection of {@link ";
  protected final String TEXT_24 = "}s." + NL + "     * @throws ";
  protected final String TEXT_25 = NL + "     */";
  protected final String TEXT_26 = NL + "    @";
  protected final String TEXT_27 = "(";
  protected final String TEXT_28 = ".";
  protected final String TEXT_29 = ")";
  protected final String TEXT_30 = NL + "    @";
  protected final String TEXT_31 = "(name=\"";
  protected final String TEXT_32 = "\"";
  protected final String TEXT_33 = ", value=\"";
  protected final String TEXT_34 = "\"";
  protected final String TEXT_35 = ")";
  protected final String TEXT_36 = NL + "    @";
  protected final String TEXT_37 = "(name=\"";
  protected final String TEXT_38 = "\"";
  protected final String TEXT_39 = ", value=\"";
  protected final String TEXT_40 = "\"";
  protected final String TEXT_41 = ")";
  protected final String TEXT_42 = NL + "    @";
  protected final String TEXT_43 = "(representations=";
  protected final String TEXT_44 = ")";
  protected final String TEXT_45 = NL + "    @";
  /**
   * TEXT_45 to TEXT_49 lay out an Output annotation with several representations, one per indented
   * line, inside braces.
   */
  protected final String TEXT_46 = "(" + NL + "      representations={";
  protected final String TEXT_47 = NL + "        ";
  protected final String TEXT_48 = ",";
  protected final String TEXT_49 = NL + "      }" + NL + "    )";
  protected final String TEXT_50 = NL + "    @";
  protected final String TEXT_51 = "(headers=@";
  protected final String TEXT_52 = "(name=\"";
  protected final String TEXT_53 = "\"";
  protected final String TEXT_54 = ", value=\"";
  protected final String TEXT_55 = "\"";
  protected final String TEXT_56 = "))";
  protected final String TEXT_57 = NL + "    @";
  protected final String TEXT_58 = "(representations=";
  protected final String TEXT_59 = ")";
  protected final String TEXT_60 = NL + "    @";
  protected final String TEXT_61 = "(";
  /**
   * TEXT_60 to TEXT_83 form the long Redirection annotation. Representations come first and end in
   * a comma, because a headers attribute always follows.
   */
  protected final String TEXT_62 = NL + "             representations=";
  protected final String TEXT_63 = ",";
  protected final String TEXT_64 = NL + "             representations={";
  protected final String TEXT_65 = NL + "               ";
  protected final String TEXT_66 = ",";
  protected final String TEXT_67 = NL + "             },";
  protected final String TEXT_68 = NL + "             headers=@";
  protected final String TEXT_69 = "(name=\"";
  protected final String TEXT_70 = "\"";
  protected final String TEXT_71 = ", value=\"";
  protected final String TEXT_72 = "\"";
  protected final String TEXT_73 = ")";
  protected final String TEXT_74 = NL + "             headers={";
  protected final String TEXT_75 = NL + "               @";
  protected final String TEXT_76 = "(name=\"";
  protected final String TEXT_77 = "\"";
  protected final String TEXT_78 = ", value=\"";
  protected final String TEXT_79 = "\"";
  protected final String TEXT_80 = ")";
  protected final String TEXT_81 = ",";
  protected final String TEXT_82 = "             " + NL + "             }";
  protected final String TEXT_83 = NL + "    )";
  protected final String TEXT_84 = NL + "    ";
  protected final String TEXT_85 = "<";
  protected final String TEXT_86 = "> ";
  protected final String TEXT_87 = "(";
  protected final String TEXT_88 = ") throws ";
  protected final String TEXT_89 = ";";
  protected final String TEXT_90 = NL + "    ";
  protected final String TEXT_91 = " ";
  protected final String TEXT_92 = "(";
  protected final String TEXT_93 = ") throws ";
  protected final String TEXT_94 = ";";
  /**
   * Closes the nested Request interface and leaves an indent for the next member.
   */
  protected final String TEXT_95 = NL + "  }" + NL + "  ";
  protected final String TEXT_96 = NL + "  @";
  protected final String TEXT_97 = NL + "  ";
  protected final String TEXT_98 = " parent();";
  /**
   * Javadoc for the path(String) setter, emitted only for a path whose model has no parent type.
   */
  protected final String TEXT_99 = NL + "  /**" + NL + "   * Sets the value of the path for this object, overwriting the" + NL + "   * default value defined via the @PathValue annotation." + NL + "   *" + NL + "   * @param value a new path or <code>null</code> to use the default path" + NL + "   */";
  protected final String TEXT_100 = NL + "  ";
  protected final String TEXT_101 = " path(String value);";
  protected final String TEXT_102 = NL + NL + "  /**" + NL + "   * @return creates a new object that exposes the requests" + NL + "   *         defined for this path" + NL + "   */" + NL + "  Request invoke();";
  protected final String TEXT_103 = NL;
  protected final String TEXT_104 = NL + "  /**";
  protected final String TEXT_105 = NL + "   * @param ";
  protected final String TEXT_106 = " the value for the path parameter '{";
  /**
   * Per-parameter Javadoc text for child getters. The generated comment says null arguments become
   * an empty string; that behavior belongs to the runtime, not to this class.
   */
  protected final String TEXT_107 = "}' defined on the REST API." + NL + "   *        If this object is not <code>null</code>, it will be converted to a string using its {@link #toString()} method." + NL + "   *        If it is <code>null</code>, an empty string is used instead.";
  protected final String TEXT_108 = NL + "   * @return the child {@link ";
  protected final String TEXT_109 = "}" + NL + "   */";
  protected final String TEXT_110 = NL + "  ";
  protected final String TEXT_111 = " ";
  protected final String TEXT_112 = "(";
  protected final String TEXT_113 = ", ";
  protected final String TEXT_114 = "Object ";
  protected final String TEXT_115 = ");";
  protected final String TEXT_116 = NL + "}";

  public String generate(Object argument)
  {
    // The whole interface is built in this one buffer and returned as a String; nothing is written
    // elsewhere.
    final StringBuffer stringBuffer = new StringBuffer();
    final PathObjectGenModel model = (PathObjectGenModel)argument;
    // Helpers are created anew for each call and are only asked to render fragments that are
    // embedded inline.
    final RepresentationGenerator representationGenerator = new RepresentationGenerator();
    final ParametersGenerator parametersGenerator = new ParametersGenerator();
    stringBuffer.append(TEXT_1);
    stringBuffer.append(model.getFullPackage());
    stringBuffer.append(TEXT_2);
    // Marks where the import block belongs, right after the package statement and before the
    // interface Javadoc. It must come before the importType and getImportedType calls below.
    model.markImportLocation(NL, stringBuffer);
    // These types are registered for every path, whether or not the generated interface ends up
    // using them, for example Redirection when no request has one.
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.PathValue");
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.PathObject");
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.RequestAccessor");
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.RequestException");
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.Action");
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.HTTPMethod");
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.Header");
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.QueryParameter");
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.Output");
    model.importType("oracle.eclipse.tools.rest.runtime.restapi.Redirection");
    model.importType("java.lang.Override");
    model.importType("java.util.Collection");
    stringBuffer.append(TEXT_3);
    stringBuffer.append(model.getName());
    stringBuffer.append(TEXT_4);
    stringBuffer.append(model.getRESTServiceFilePath());
    stringBuffer.append(TEXT_5);
    stringBuffer.append(model.getRESTServiceFileLastModified());
    stringBuffer.append(TEXT_6);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.PathValue"));
    stringBuffer.append(TEXT_7);
    // The path name goes through StringUtils.unescapeEscapeJava before being placed inside the
    // string literal of the PathValue annotation. The Javadoc above writes it unchanged.
    stringBuffer.append(StringUtils.unescapeEscapeJava(model.getName()));
    stringBuffer.append(TEXT_8);
    // No parameters means no parameters attribute. One parameter is written as a plain string, and
    // more are written as an array. For example, pairs whose first elements are "id" and "v" give
    // parameters={"id", "v"}.
    if (model.getParameters().size() > 0)
    {
      stringBuffer.append(TEXT_9);
      if (model.getParameters().size() != 1)
      {
        {
          stringBuffer.append(TEXT_12);
          for (int j = 0; j < model.getParameters().size(); j++)
          {
            // The separator goes before every element except the first, so no trailing comma
            // appears.
            if (j > 0)
            {
              stringBuffer.append(TEXT_13);
            }
            stringBuffer.append(TEXT_14);
            stringBuffer.append(model.getParameters().get(j).getElement1());
            stringBuffer.append(TEXT_15);
          }
          stringBuffer.append(TEXT_16);
        }
      }
      else
      {
        stringBuffer.append(TEXT_10);
        stringBuffer.append(model.getParameters().get(0).getElement1());
        stringBuffer.append(TEXT_11);
      }
    }
    // The generated interface always extends the imported PathObject type.
    stringBuffer.append(TEXT_17);
    stringBuffer.append(model.getTypeName());
    stringBuffer.append(TEXT_18);
    stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.PathObject"));
    stringBuffer.append(TEXT_19);
    // The nested Request interface is emitted only when the path has requests. The invoke() method
    // that returns it is guarded by the same check further down.
    if (!model.getRequests().isEmpty())
    {
      stringBuffer.append(TEXT_20);
      stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.RequestAccessor"));
      stringBuffer.append(TEXT_21);
      for (int i = 0; i < model.getRequests().size(); i++)
      {
        PathObjectGenModel.RequestGenModel request = model.getRequests().get(i);
        // A blank line separates consecutive request methods.
        if (i > 0)
        {
          stringBuffer.append(TEXT_22);
        }
        // Multiple-valued requests get a Javadoc and a Collection return type. Single ones get
        // neither.
        if (request.isMultiple())
        {
          stringBuffer.append(TEXT_23);
          stringBuffer.append(model.getImportedType(request.getType()));
          stringBuffer.append(TEXT_24);
          stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.RequestException"));
          stringBuffer.append(TEXT_25);
        }
        stringBuffer.append(TEXT_26);
        stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Action"));
        stringBuffer.append(TEXT_27);
        stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.HTTPMethod"));
        stringBuffer.append(TEXT_28);
        // The HTTP method string is also passed through getImportedType before being written after
        // "HTTPMethod.".
        stringBuffer.append(model.getImportedType(request.getHTTPMethod()));
        stringBuffer.append(TEXT_29);
        // One Header annotation is written per pair. The value attribute is left out when the
        // second element is null, so only name is written.
        for (StringPair header : request.getHeaders())
        {
          stringBuffer.append(TEXT_30);
          stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Header"));
          stringBuffer.append(TEXT_31);
          stringBuffer.append(header.getElement1());
          stringBuffer.append(TEXT_32);
          if (header.getElement2() != null)
          {
            stringBuffer.append(TEXT_33);
            stringBuffer.append(header.getElement2());
            stringBuffer.append(TEXT_34);
          }
          stringBuffer.append(TEXT_35);
        }
        // Query parameters follow the same name/optional-value pattern as headers.
        for (StringPair queryParameter : request.getQueryParameters())
        {
          stringBuffer.append(TEXT_36);
          stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.QueryParameter"));
          stringBuffer.append(TEXT_37);
          stringBuffer.append(queryParameter.getElement1());
          stringBuffer.append(TEXT_38);
          if (queryParameter.getElement2() != null)
          {
            stringBuffer.append(TEXT_39);
            stringBuffer.append(queryParameter.getElement2());
            stringBuffer.append(TEXT_40);
          }
          stringBuffer.append(TEXT_41);
        }
        // Output representations take precedence. The redirection is examined only when the
        // request has zero output representations. One representation gives
        // @Output(representations=X), and two or more give the braced, multi-line form.
        if (request.getOutputRepresentations().size() == 1)
        {
          RepresentationGenModel representation = request.getOutputRepresentations().get(0);
          stringBuffer.append(TEXT_42);
          stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Output"));
          stringBuffer.append(TEXT_43);
          stringBuffer.append(representationGenerator.generate(representation));
          stringBuffer.append(TEXT_44);
        }
        else if (request.getOutputRepresentations().size() > 1)
        {
          stringBuffer.append(TEXT_45);
          stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Output"));
          stringBuffer.append(TEXT_46);
          int max = request.getOutputRepresentations().size();
          for (int k = 0; k < max; k++)
          {
            RepresentationGenModel representation = request.getOutputRepresentations().get(k);
            stringBuffer.append(TEXT_47);
            stringBuffer.append(representationGenerator.generate(representation));
            // A comma follows every representation but the last. For max 3, k 0 and 1 get commas
            // and k 2 does not.
            if (k < max - 1)
            {
              stringBuffer.append(TEXT_48);
            }
          }
          stringBuffer.append(TEXT_49);
        }
        else if (request.getRedirection() != null)
        {
          // Redirections take one of three shapes. With exactly one header and no representations,
          // the short headers=@Header form is used. With one representation and no headers,
          // representations=X is used. Any other mix gets the full form below.
          if (request.getRedirection().getRepresentations().isEmpty() && request.getRedirection().getHeaders().size() == 1)
          {
            StringPair header = request.getRedirection().getHeaders().get(0);
            stringBuffer.append(TEXT_50);
            stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Redirection"));
            stringBuffer.append(TEXT_51);
            stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Header"));
            stringBuffer.append(TEXT_52);
            stringBuffer.append(header.getElement1());
            stringBuffer.append(TEXT_53);
            if (header.getElement2() != null)
            {
              stringBuffer.append(TEXT_54);
              stringBuffer.append(header.getElement2());
              stringBuffer.append(TEXT_55);
            }
            stringBuffer.append(TEXT_56);
          }
          else if (request.getRedirection().getRepresentations().size() == 1 && request.getRedirection().getHeaders().isEmpty())
          {
            stringBuffer.append(TEXT_57);
            stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Redirection"));
            stringBuffer.append(TEXT_58);
            stringBuffer.append(representationGenerator.generate(request.getRedirection().getRepresentations().get(0)));
            stringBuffer.append(TEXT_59);
          }
          else
          {
            stringBuffer.append(TEXT_60);
            stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Redirection"));
            stringBuffer.append(TEXT_61);
            // A count other than one includes zero. Then an empty representations={ } block is
            // still written, so the annotation always carries both attributes.
            if (request.getRedirection().getRepresentations().size() != 1)
            {
              stringBuffer.append(TEXT_64);
              int maxr = request.getRedirection().getRepresentations().size();
              for (int r = 0; r < maxr; r++)
              {
                stringBuffer.append(TEXT_65);
                stringBuffer.append(representationGenerator.generate(request.getRedirection().getRepresentations().get(r)));
                if (r < maxr - 1)
                {
                  stringBuffer.append(TEXT_66);
                }
              }
              stringBuffer.append(TEXT_67);
            }
            else
            {
              stringBuffer.append(TEXT_62);
              stringBuffer.append(representationGenerator.generate(request.getRedirection().getRepresentations().get(0)));
              // The trailing comma is needed because the headers attribute is always written next.
              stringBuffer.append(TEXT_63);
            }
            // As with representations, zero headers yields an empty headers={ } block, and only
            // exactly one header uses the bare @Header form.
            if (request.getRedirection().getHeaders().size() != 1)
            {
              stringBuffer.append(TEXT_74);
              int maxh = request.getRedirection().getHeaders().size();
              for (int h = 0; h < maxh; h++)
              {
                StringPair header = request.getRedirection().getHeaders().get(h);
                stringBuffer.append(TEXT_75);
                stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Header"));
                stringBuffer.append(TEXT_76);
                stringBuffer.append(header.getElement1());
                stringBuffer.append(TEXT_77);
                if (header.getElement2() != null)
                {
                  stringBuffer.append(TEXT_78);
                  stringBuffer.append(header.getElement2());
                  stringBuffer.append(TEXT_79);
                }
                stringBuffer.append(TEXT_80);
                // Commas separate headers but are not added after the last one. For maxh 2, only h
                // 0 gets a comma.
                if (h < maxh - 1)
                {
                  stringBuffer.append(TEXT_81);
                }
              }
              stringBuffer.append(TEXT_82);
            }
            else
            {
              StringPair header = request.getRedirection().getHeaders().get(0);
              stringBuffer.append(TEXT_68);
              stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.Header"));
              stringBuffer.append(TEXT_69);
              stringBuffer.append(header.getElement1());
              stringBuffer.append(TEXT_70);
              if (header.getElement2() != null)
              {
                stringBuffer.append(TEXT_71);
                stringBuffer.append(header.getElement2());
                stringBuffer.append(TEXT_72);
              }
              stringBuffer.append(TEXT_73);
            }
            // Closes the multi-line Redirection annotation opened with TEXT_61.
            stringBuffer.append(TEXT_83);
          }
        }
        // The return type is Collection<T> for multiple-valued requests and T otherwise. Both
        // forms declare that they throw the imported RequestException.
        if (request.isMultiple())
        {
          stringBuffer.append(TEXT_84);
          stringBuffer.append(model.getImportedType("java.util.Collection"));
          stringBuffer.append(TEXT_85);
          stringBuffer.append(model.getImportedType(request.getType()));
          stringBuffer.append(TEXT_86);
          stringBuffer.append(request.getMethodName());
          stringBuffer.append(TEXT_87);
          // The parameter list text comes entirely from ParametersGenerator. An empty result gives
          // a no-argument method.
          stringBuffer.append(parametersGenerator.generate(request.getParameters()));
          stringBuffer.append(TEXT_88);
          stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.RequestException"));
          stringBuffer.append(TEXT_89);
        }
        else
        {
          stringBuffer.append(TEXT_90);
          stringBuffer.append(model.getImportedType(request.getType()));
          stringBuffer.append(TEXT_91);
          stringBuffer.append(request.getMethodName());
          stringBuffer.append(TEXT_92);
          stringBuffer.append(parametersGenerator.generate(request.getParameters()));
          stringBuffer.append(TEXT_93);
          stringBuffer.append(model.getImportedType("oracle.eclipse.tools.rest.runtime.restapi.RequestException"));
          stringBuffer.append(TEXT_94);
        }
      }
      // Closes the Request interface opened before the loop.
      stringBuffer.append(TEXT_95);
    }
    // A path with a parent type gets an @Override parent() method returning that type. A path
    // without one gets the path(String) setter that returns its own type, so each interface has
    // exactly one of the two.
    if (model.getParentType() != null)
    {
      stringBuffer.append(TEXT_96);
      stringBuffer.append(model.getImportedType("java.lang.Override"));
      stringBuffer.append(TEXT_97);
      stringBuffer.append(model.getImportedType(model.getParentType()));
      stringBuffer.append(TEXT_98);
    }
    else
    {
      stringBuffer.append(TEXT_99);
      stringBuffer.append(TEXT_100);
      stringBuffer.append(model.getTypeName());
      stringBuffer.append(TEXT_101);
    }
    // invoke() is declared only when the nested Request interface was generated.
    if (!model.getRequests().isEmpty())
    {
      stringBuffer.append(TEXT_102);
    }
    // Each child path becomes a getter. The second element of each parameter pair is the Java
    // parameter name, and the first is the name shown in braces in the Javadoc. For example, a
    // pair (first "userId", second "u") gives "@param u ... '{userId}'" and an "Object u"
    // parameter.
    if (!model.getChildPaths().isEmpty())
    {
      stringBuffer.append(TEXT_103);
      for (int i = 0; i < model.getChildPaths().size(); i++)
      {
        PathObjectGenModel.ChildPathGenModel childPath = model.getChildPaths().get(i);
        stringBuffer.append(TEXT_104);
        for (StringPair parameter : childPath.getParameters())
        {
          stringBuffer.append(TEXT_105);
          stringBuffer.append(parameter.getElement2());
          stringBuffer.append(TEXT_106);
          stringBuffer.append(parameter.getElement1());
          stringBuffer.append(TEXT_107);
        }
        stringBuffer.append(TEXT_108);
        stringBuffer.append(model.getImportedType(childPath.getType()));
        stringBuffer.append(TEXT_109);
        stringBuffer.append(TEXT_110);
        stringBuffer.append(model.getImportedType(childPath.getType()));
        stringBuffer.append(TEXT_111);
        stringBuffer.append(childPath.getGetterName());
        stringBuffer.append(TEXT_112);
        // All getter parameters are typed Object, separated by ", ". Zero parameters produce
        // "name();".
        for (int c = 0; c < childPath.getParameters().size(); c++)
        {
          if (c > 0)
          {
            stringBuffer.append(TEXT_113);
          }
          stringBuffer.append(TEXT_114);
          stringBuffer.append(childPath.getParameters().get(c).getElement2());
        }
        stringBuffer.append(TEXT_115);
      }
    }
    stringBuffer.append(TEXT_116);
    // done() is reached only when generation finishes normally. An exception thrown earlier skips
    // it.
    model.done();
    return stringBuffer.toString();
  }
}
