/*
 * Runs RestClientGenerator end to end. @BeforeAll builds a small type graph and path tree,
 * generates the client once into a temporary source folder shared by the whole class, and keeps
 * the returned file list. Each test then reads one generated file and requires given text
 * fragments in it, so indentation and newlines inside a fragment must match exactly. The fixture
 * covers type and attribute names that are not Java names, a multiple attribute, a template
 * parameter, three kinds of request, a request name override, an escaped connection name, and two
 * services with the same name in different packages.
 */
package oracle.eclipse.tools.rest.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.source.util.JavacTask;

import oracle.eclipse.tools.common.NameValuePair;
import oracle.eclipse.tools.rest.api.BodyInput;
import oracle.eclipse.tools.rest.api.HTTPMethod;
import oracle.eclipse.tools.rest.api.RedirectionOutput;
import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.RepresentationInput;
import oracle.eclipse.tools.rest.api.RepresentationOutput;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.client.directives.Api2Java;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.SimpleType;

/**
 * Generates the client of a small store API once, then reads the files it wrote.
 */
public class RestClientGeneratorTest {

    @TempDir
    static Path srcFolder;

    /**
     * Holds the files in the order the generator returned them; the first test checks that order.
     */
    static List<File> files;

    @BeforeAll
    static void generate() throws Exception {
        // The hyphens in "order-line" and "unit-price" make the Java names differ from the API
        // names (OrderLine, getUnitPrice). That difference is what makes the generator emit
        // @DataType(name=...) on the type and on both accessors.
        ComplexType line = new ComplexType("order-line");
        line.getAttributes().add(new Attribute("unit-price", new SimpleType("decimal"), false));
        line.getAttributes().add(new Attribute("count", new SimpleType("int"), false));
        ComplexType customer = new ComplexType("Customer");
        // Marking lines as multiple turns its Java type into Collection<OrderLine> and adds
        // multiple=true to its annotation.
        customer.getAttributes().add(new Attribute("lines", line, true));

        oracle.eclipse.tools.rest.api.Path root = new oracle.eclipse.tools.rest.api.Path("/store");
        // The {id} parameter gives the path class the name CustomersIdPath and becomes an Object
        // id argument on the parent's getter and on every service method below it.
        oracle.eclipse.tools.rest.api.Path customers = new oracle.eclipse.tools.rest.api.Path("customers/{id}");
        root.getPaths().add(customers);
        // The GET has a representation output, so it returns Customer. The POST takes a Customer
        // and declares a Location redirection, so it returns void. The PUT has a body input "name"
        // and no output, so it becomes a void method with an @Body("name") Object parameter.
        Request get = new Request("get", HTTPMethod.GET, null,
                new RepresentationOutput(new Representation(customer, false)));
        Request update = new Request("update", HTTPMethod.POST,
                new RepresentationInput(new Representation(customer, false)),
                new RedirectionOutput(null, new NameValuePair("Location", null)));
        Request rename = new Request("rename", HTTPMethod.PUT, new BodyInput("name"), null);
        customers.getRequests().add(get);
        customers.getRequests().add(update);
        customers.getRequests().add(rename);

        // The quotes in the connection name test escaping in ServiceUtil. The package part of
        // "client.StoreClient" puts the service class in com.acme.service.client.
        Api2Java.Parameters parameters = new Api2Java.Parameters().setPkg("com.acme")
                .setSrcFolder(srcFolder.toString()).setFilePath("store.rest").setModTime("today")
                .setConnectionName("store \"main\"").setGenerateService(true)
                .setServiceClassName("client.StoreClient");
        // A null override keeps the request's own name. "renameCustomer" renames only the service
        // methods: the path interface still declares rename.
        parameters.getRequestNameOverrides().put(get, null);
        parameters.getRequestNameOverrides().put(update, null);
        parameters.getRequestNameOverrides().put(rename, "renameCustomer");
        // Two services named ItemsService, in two packages, with a method "get" each
        for (String value : new String[] { "a", "b" }) {
            // Folders "a" and "b" give APath and BPath in restapi.store, and each one's items path
            // lands in its own subpackage. The multiple representation makes each get return
            // Collection<OrderLine>.
            oracle.eclipse.tools.rest.api.Path folder = new oracle.eclipse.tools.rest.api.Path(value);
            oracle.eclipse.tools.rest.api.Path items = new oracle.eclipse.tools.rest.api.Path("items");
            Request list = new Request("get", HTTPMethod.GET, null,
                    new RepresentationOutput(new Representation(line, true)));
            items.getRequests().add(list);
            parameters.getRequestNameOverrides().put(list, null);
            folder.getPaths().add(items);
            root.getPaths().add(folder);
        }

        // The expected file list begins with OrderLine and then Customer, matching the order in
        // which the types are passed here.
        files = RestClientGenerator.generate(parameters, root, line, customer);
    }

    private static String read(String file) throws IOException {
        return Files.readString(srcFolder.resolve(file));
    }

    /**
     * Checks only that each fragment appears somewhere, not in what order. The failure message is
     * built lazily and shows the whole text.
     */
    private static void assertLines(String text, String... lines) {
        for (String line : lines) {
            assertTrue(text.contains(line), () -> "missing '" + line + "' in:\n" + text);
        }
    }

    @Test
    public void writesEveryFileAndEachParsesAsJava() {
        // Expected order: data types, ObjectFactory, PathFactory, LocalClientContextFactory, then
        // the paths with each parent before its children, then the services, ServiceUtil, and the
        // service class last. Paths are made relative and use forward slashes so the comparison
        // holds on every platform.
        assertEquals(List.of("com/acme/datatype/OrderLine.java", "com/acme/datatype/Customer.java",
                "com/acme/datatype/ObjectFactory.java", "com/acme/restapi/PathFactory.java",
                "com/acme/restapi/LocalClientContextFactory.java", "com/acme/restapi/StorePath.java",
                "com/acme/restapi/store/CustomersIdPath.java", "com/acme/restapi/store/APath.java",
                "com/acme/restapi/store/a/ItemsPath.java", "com/acme/restapi/store/BPath.java",
                "com/acme/restapi/store/b/ItemsPath.java", "com/acme/service/store/CustomersIdService.java",
                "com/acme/service/store/a/ItemsService.java", "com/acme/service/store/b/ItemsService.java",
                "com/acme/service/store/ServiceUtil.java", "com/acme/service/client/StoreClient.java"),
                files.stream().map(f -> srcFolder.relativize(f.toPath()).toString().replace(File.separatorChar, '/'))
                        .collect(Collectors.toList()));

        // Only parse() is run, so names from the runtime library are never resolved and only
        // syntax errors reach the diagnostics. The cast to JavacTask is what exposes parse().
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null)) {
            JavacTask task = (JavacTask) compiler.getTask(null, fileManager, diagnostics, null, null,
                    fileManager.getJavaFileObjectsFromFiles(files));
            task.parse();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The diagnostics are compared as strings so that a failure prints each one.
        assertEquals(List.of(), diagnostics.getDiagnostics().stream().map(Object::toString).collect(Collectors.toList()));
    }

    @Test
    public void dataTypeAnnotatesNamesThatAreNotJavaNames() throws IOException {
        // "int" becomes Integer and "decimal" becomes BigDecimal with its import. count needs no
        // name annotation, since it is already a Java name.
        assertLines(read("com/acme/datatype/OrderLine.java"),
                "package com.acme.datatype;",
                "import java.math.BigDecimal;",
                "import oracle.eclipse.tools.rest.runtime.datatype.DataType;",
                "@DataType(name=\"order-line\")\npublic interface OrderLine extends ObjectType {",
                "  @DataType(name=\"unit-price\")\n  BigDecimal getUnitPrice();",
                "  @DataType(name=\"unit-price\")\n  void setUnitPrice(BigDecimal value);",
                "  Integer getCount();\n");
        String customer = read("com/acme/datatype/Customer.java");
        // Neither "Customer" nor "lines" needs renaming, so no name annotation appears. The
        // multiple attribute still gets @DataType with type and multiple set.
        assertFalse(customer.contains("@DataType(name="));
        assertLines(customer,
                "public interface Customer extends ObjectType {",
                "import java.util.Collection;",
                "  @DataType(type=OrderLine.class, multiple=true)\n  Collection<OrderLine> getLines();",
                "  void setLines(Collection<OrderLine> value);");
    }

    @Test
    public void objectFactoryCreatesEachDataType() throws IOException {
        // There is one create method per data type, taken from the pairs that
        // ObjectTypeFactoryDirective builds.
        assertLines(read("com/acme/datatype/ObjectFactory.java"),
                "package com.acme.datatype;",
                "import oracle.eclipse.tools.rest.runtime.datatype.ObjectTypeFactory;",
                "public final class ObjectFactory extends ObjectTypeFactory {",
                "  public OrderLine createOrderLine() {\n    return create(OrderLine.class);",
                "  public Customer createCustomer() {\n    return create(Customer.class);");
    }

    @Test
    public void pathFactoryCreatesTheRootPath() throws IOException {
        // Only the root path gets a create method, and it takes the ClientContext.
        assertLines(read("com/acme/restapi/PathFactory.java"),
                "package com.acme.restapi;",
                "import oracle.eclipse.tools.rest.runtime.client.ClientContext;",
                "public final class PathFactory extends PathObjectFactory {",
                "  public StorePath createStorePath(ClientContext context) {\n    return create(StorePath.class, context);");
    }

    @Test
    public void clientContextFactoryRegistersTheObjectFactory() throws IOException {
        // The context factory registers the data type ObjectFactory on each context it creates,
        // which is why it imports from the datatype package.
        assertLines(read("com/acme/restapi/LocalClientContextFactory.java"),
                "import com.acme.datatype.ObjectFactory;",
                "import oracle.eclipse.tools.rest.runtime.client.maf.MAFClientContextFactory;",
                "public final class LocalClientContextFactory implements ClientContextFactory {",
                "    ClientContext context = MAFClientContextFactory.INSTANCE.create(connectionName);\n"
                        + "    context.registerObjectFactory(ObjectFactory.INSTANCE);");
    }

    @Test
    public void pathDeclaresItsRequestsAndChildren() throws IOException {
        // The root keeps its value "/store", leading slash included. The child getter takes id
        // from the template, while APath's getter takes nothing.
        assertLines(read("com/acme/restapi/StorePath.java"),
                "import com.acme.restapi.store.CustomersIdPath;",
                "@PathValue(value=\"/store\")\npublic interface StorePath extends PathObject {",
                "  StorePath path(String value);",
                "  CustomersIdPath getCustomersIdPath(Object id);",
                "  APath getAPath();");
        // The child lives in restapi.store, named after the root value, and imports its parent
        // StorePath for parent(). The template parameter is listed in @PathValue.
        assertLines(read("com/acme/restapi/store/CustomersIdPath.java"),
                "package com.acme.restapi.store;",
                "import com.acme.datatype.Customer;",
                "import com.acme.restapi.StorePath;",
                "@PathValue(value=\"customers/{id}\", parameters=\"id\")",
                "    @Action(HTTPMethod.GET)\n    @Output(representations=@Representation(type=Customer.class))\n"
                        + "    Customer get() throws RequestException;",
                "    @Action(HTTPMethod.POST)\n    @Redirection(headers=@Header(name=\"Location\"))\n"
                        + "    void update(\n      @Representation(type=Customer.class) Customer customer) throws RequestException;",
                "    void rename(\n      @Body(\"name\") Object body) throws RequestException;",
                "  StorePath parent();",
                "  Request invoke();");
    }

    @Test
    public void serviceCallsTheRequestThroughThePathChain() throws IOException {
        // Each service method opens a ClientContext in try-with-resources, starts at the root with
        // the connection path, walks the getters down to the request's path, invokes it and calls
        // the request. Template parameters come first, then the body or representation.
        assertLines(read("com/acme/service/store/CustomersIdService.java"),
                "package com.acme.service.store;",
                "import com.acme.restapi.LocalClientContextFactory;",
                "public class CustomersIdService {",
                "  public Customer get(Object id) throws Exception {\n"
                        + "    try (ClientContext context = LocalClientContextFactory.INSTANCE.create(ServiceUtil.CONNECTION_NAME)) {\n"
                        + "      return PathFactory.INSTANCE.createStorePath(context).path(context.getConnectionPath())\n"
                        + "        .getCustomersIdPath(id)\n        .invoke()\n        .get();",
                "  public void renameCustomer(Object id, Object body) throws Exception {",
                "        .rename(body);",
                "  public void update(Object id, Customer customer) throws Exception {");
        // Services in the a subpackage import the single ServiceUtil from com.acme.service.store.
        assertLines(read("com/acme/service/store/a/ItemsService.java"),
                "import com.acme.service.store.ServiceUtil;",
                "  public Collection<OrderLine> get() throws Exception {",
                "        .getAPath()\n        .getItemsPath()\n        .invoke()\n        .get();");
    }

    @Test
    public void serviceUtilHoldsTheConnectionName() throws IOException {
        // The quotes of store "main" come out escaped, so the literal in ServiceUtil reads "store
        // \"main\"".
        assertLines(read("com/acme/service/store/ServiceUtil.java"),
                "package com.acme.service.store;",
                "public final class ServiceUtil {",
                "public static final String CONNECTION_NAME = \"store \\\"main\\\"\";");
    }

    @Test
    public void serviceClassGathersAllServiceMethodsUnderUniqueNames() throws IOException {
        // Method names join the service class name with a lower-case first letter to the
        // capitalized method name, as in customersIdService + Get. The second ItemsService get
        // would collide with the first, so it is prefixed with its folder's value:
        // bItemsServiceGet, whose body walks getBPath.
        String text = read("com/acme/service/client/StoreClient.java");
        assertLines(text,
                "package com.acme.service.client;",
                "import com.acme.datatype.Customer;",
                "import com.acme.service.store.ServiceUtil;",
                "public class StoreClient {",
                "  public Customer customersIdServiceGet(Object id) throws Exception {",
                "  public void customersIdServiceRenameCustomer(Object id, Object body) throws Exception {",
                "  public void customersIdServiceUpdate(Object id, Customer customer) throws Exception {",
                "  public Collection<OrderLine> itemsServiceGet() throws Exception {",
                "  public Collection<OrderLine> bItemsServiceGet() throws Exception {",
                "        .getBPath()\n        .getItemsPath()\n        .invoke()\n        .get();");
    }
}
