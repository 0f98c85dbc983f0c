/*
 * Tests that Api2Java turns an API model of paths, requests and complex or simple types into a
 * CodeModel of generator models. Each test builds Path, Request and type objects, runs process
 * with a set of Parameters, and then reads the result from getCodeModel. The processRequest helper
 * wraps a single POST request in a root path. The assertPairs and calls helpers flatten generated
 * pairs and chained calls into plain strings so they can be compared.
 */
package oracle.eclipse.tools.rest.client.directives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import oepe.rest.client.eclipse.generator.ObjectTypeGenModel;
import oepe.rest.client.eclipse.generator.ParameterGenModel;
import oepe.rest.client.eclipse.generator.PathObjectGenModel;
import oepe.rest.client.eclipse.generator.ServiceClassGenModel;
import oepe.rest.client.eclipse.generator.ServiceGenModel;
import oepe.rest.client.eclipse.generator.StringPair;

import oracle.eclipse.tools.common.NameValuePair;
import oracle.eclipse.tools.rest.api.BodyInput;
import oracle.eclipse.tools.rest.api.HTTPMethod;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.RedirectionOutput;
import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.RepresentationInput;
import oracle.eclipse.tools.rest.api.RepresentationOutput;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.api.RequestInput;
import oracle.eclipse.tools.rest.api.RequestOutput;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.SimpleType;

public class Api2JavaTest {

    /**
     * Shared simple type "string", which the tests expect to come out as the Java type String.
     */
    private static final SimpleType STRING = new SimpleType("string");

    /**
     * End-to-end check of data types, path classes, request methods and service methods built from
     * one nested API with three requests and two name overrides.
     */
    @Test
    public void processBuildsTheCodeModel() throws Exception {
        // "Address" is already a Java type name, but "customer" is not. The test expects the
        // lowercase name to become Customer with isAnnotateType true, while Address stays
        // unannotated.
        ComplexType address = new ComplexType("Address");
        address.getAttributes().add(new Attribute("city", STRING, false));
        ComplexType customer = new ComplexType("customer");
        customer.getAttributes().add(new Attribute("address", address, false));
        // A multiple attribute whose XML name has a hyphen. It is expected to yield
        // getPhoneNumbers and setPhoneNumbers, with its original name annotated.
        customer.getAttributes().add(new Attribute("phone-numbers", STRING, true));

        Path root = new Path("/api");
        // The child template "customers/{id}" is expected to become CustomersIdPath in package
        // restapi.api, with an id parameter.
        Path child = new Path("customers/{id}");
        root.getPaths().add(child);
        Request get = new Request("get", HTTPMethod.GET, null,
                new RepresentationOutput(new Representation(customer, false)));
        // The update request has a representation input and a redirection output that carries only
        // a Location header with no value.
        Request update = new Request("update", HTTPMethod.PUT,
                new RepresentationInput(new Representation(customer, false)),
                new RedirectionOutput(null, new NameValuePair("Location", null)));
        // This request has no override, so it gets a path method (addNote) but no service method.
        Request note = new Request("add note", HTTPMethod.POST, new BodyInput("note"), null);
        child.getRequests().add(get);
        child.getRequests().add(update);
        child.getRequests().add(note);

        // The base package com.acme is prefixed to the generated datatype, restapi and service
        // subpackages.
        Api2Java.Parameters parameters = new Api2Java.Parameters().setPkg("com.acme")
                .setFilePath("api.rest").setModTime("today");
        // The override map decides which requests become service methods: getCustomer renames get,
        // and the null value for update keeps the request's own name.
        parameters.getRequestNameOverrides().put(get, "getCustomer");
        parameters.getRequestNameOverrides().put(update, null);
        Api2Java api2Java = new Api2Java(parameters);
        // The types are passed as varargs after the root path, and their order here is the order
        // the test expects back from the object type map.
        api2Java.process(root, address, customer);
        CodeModel codeModel = api2Java.getCodeModel();

        // Data types and their factory
        List<ObjectTypeGenModel> types = new ArrayList<>(codeModel.getObjectTypes().keySet());
        assertEquals(List.of("Address", "Customer"), types.stream().map(ObjectTypeGenModel::getTypeName).collect(Collectors.toList()));
        assertEquals("com.acme.datatype", types.get(1).getFullPackage());
        assertFalse(types.get(0).isAnnotateType());
        assertTrue(types.get(1).isAnnotateType());
        assertSame(types.get(1), codeModel.findObjectType(customer));
        ObjectTypeGenModel.AttributeGenModel addressAttr = types.get(1).getAttributes().get(0);
        assertEquals("com.acme.datatype.Address", addressAttr.getType());
        assertFalse(addressAttr.isAnnotateName());
        ObjectTypeGenModel.AttributeGenModel phones = types.get(1).getAttributes().get(1);
        assertEquals("String", phones.getType());
        assertTrue(phones.isMultiple());
        assertTrue(phones.isAnnotateName());
        assertEquals("getPhoneNumbers", phones.getGetterName());
        assertEquals("setPhoneNumbers", phones.getSetterName());
        // The factory lists pairs of simple name and full name, one pair per generated data type.
        assertPairs(codeModel.getObjTypeFactory().getCreatableTypes(),
                "Address", "com.acme.datatype.Address", "Customer", "com.acme.datatype.Customer");
        assertEquals("com.acme.datatype", codeModel.getObjTypeFactory().getFullPackage());
        assertEquals("com.acme.datatype.ObjectFactory", codeModel.getClientCtxFactory().getObjectTypeFactoryType());

        // Paths
        assertPairs(codeModel.getPathObjFactory().getCreatableTypes(), "ApiPath", "com.acme.restapi.ApiPath");
        CodeModel.PathModel pathModel = codeModel.getPathModelList().get(0);
        PathObjectGenModel rootModel = pathModel.getRootPathWrapper().getTarget();
        assertEquals("com.acme.restapi.ApiPath", rootModel.getFullPackage() + "." + rootModel.getTypeName());
        // The root has no parent type, while the child records ApiPath as its parent.
        assertNull(rootModel.getParentType());
        PathObjectGenModel.ChildPathGenModel accessor = rootModel.getChildPaths().get(0);
        assertEquals("com.acme.restapi.api.CustomersIdPath", accessor.getType());
        assertEquals("getCustomersIdPath", accessor.getGetterName());
        // Each parameter pair maps a template variable to its Java name; here both are id.
        assertPairs(accessor.getParameters(), "id", "id");
        PathObjectGenModel childModel = pathModel.getRootPathWrapper().getChildren().get(0).getTarget();
        assertEquals("com.acme.restapi.ApiPath", childModel.getParentType());
        assertPairs(childModel.getParameters(), "id", "id");

        // Requests
        PathObjectGenModel.RequestGenModel getModel = childModel.getRequests().get(0);
        assertEquals("GET", getModel.getHTTPMethod());
        assertEquals("get", getModel.getMethodName());
        assertEquals("com.acme.datatype.Customer", getModel.getType());
        assertFalse(getModel.isMultiple());
        PathObjectGenModel.RequestGenModel updateModel = childModel.getRequests().get(1);
        // The redirection carries headers but no representation, so the method returns void.
        assertEquals("void", updateModel.getType());
        assertPairs(updateModel.getRedirection().getHeaders(), "Location", null);
        ParameterGenModel customerParam = updateModel.getParameters().get(0);
        assertEquals("customer", customerParam.getName());
        assertEquals("com.acme.datatype.Customer", customerParam.getType());
        assertEquals("com.acme.datatype.Customer", customerParam.getRepresentation().getType());
        PathObjectGenModel.RequestGenModel noteModel = childModel.getRequests().get(2);
        assertEquals("addNote", noteModel.getMethodName());
        assertTrue(noteModel.hasBodyParameter());
        // A BodyInput becomes a java.lang.Object parameter that keeps the body name "note".
        assertEquals("java.lang.Object", noteModel.getParameters().get(0).getType());
        assertEquals("note", noteModel.getParameters().get(0).getBody());

        // Services: only the overridden requests become methods, sorted by name
        assertEquals("com.acme.service.api.ServiceUtil", pathModel.getServiceUtilFullTypeName());
        // One service class is built per path that has overridden requests, named after the path
        // with a Service suffix under service.api.
        ServiceGenModel service = pathModel.getServices().get(0);
        assertEquals(1, pathModel.getServices().size());
        assertEquals("com.acme.service.api.CustomersIdService", service.getFullPackage() + "." + service.getTypeName());
        assertEquals(List.of("getCustomer", "update"), service.getMethods().stream()
                .map(ServiceGenModel.MethodGenModel::getMethodName).collect(Collectors.toList()));
        ServiceGenModel.MethodGenModel getMethod = service.getMethods().get(0);
        assertEquals("com.acme.datatype.Customer", getMethod.getType());
        assertEquals("com.acme.service.api.ServiceUtil", getMethod.getServiceUtilType());
        assertEquals("com.acme.restapi.LocalClientContextFactory", getMethod.getContextFactoryType());
        assertEquals("com.acme.restapi.PathFactory", getMethod.getPathFactoryType());
        assertEquals("createApiPath", getMethod.getPathFactoryMethod());
        // The service method walks from the root path object to the child accessor, calls
        // invoke(), and then calls the request method. It uses the request name get, not the
        // override name getCustomer.
        assertEquals(List.of("getCustomersIdPath(id)", "invoke()", "get()"), calls(getMethod));
        ServiceGenModel.MethodGenModel updateMethod = service.getMethods().get(1);
        assertEquals(List.of("getCustomersIdPath(id)", "invoke()", "update(customer)"), calls(updateMethod));
        // The first parameter is typed java.lang.Object and the customer representation parameter
        // follows it.
        assertEquals(List.of("java.lang.Object", "com.acme.datatype.Customer"), updateMethod.getParameters().stream()
                .map(ParameterGenModel::getType).collect(Collectors.toList()));
        // Method parameters link back to the service model that owns them.
        assertSame(service, updateMethod.getParameters().get(0).getParent());
    }

    @Test
    public void requestWithoutNameIsReportedAndRejected() {
        Path root = new Path("items");
        root.getRequests().add(new Request("", HTTPMethod.GET, null, null));
        List<Throwable> errors = new ArrayList<>();
        // Only error is recorded, and warning and info calls are ignored. The assertNull inside
        // error fails the test if a message text is passed.
        Api2Java.Parameters parameters = new Api2Java.Parameters().setMessageListener(new MessageListener() {
            @Override
            public void warning(String message, Throwable t) {
            }

            @Override
            public void info(String message) {
            }

            @Override
            public void error(String message, Throwable t) {
                assertNull(message);
                errors.add(t);
            }
        });

        // The test expects the very exception instance passed to the listener to be thrown, with a
        // location prefix in its message.
        InvalidAPIException thrown = assertThrows(InvalidAPIException.class, () -> new Api2Java(parameters).process(root));
        assertEquals(List.of(thrown), errors);
        assertEquals("[Error working out location] A request has no name, so no Java method can be named after it.",
                thrown.getMessage());
    }

    @Test
    public void redirectionWithoutHeadersOrRepresentationsIsRejected() {
        InvalidAPIException thrown = assertThrows(InvalidAPIException.class,
                () -> processRequest(null, new RedirectionOutput(new RepresentationOutput())));
        assertEquals("Redirection must contain representation output or headers.", thrown.getMessage());
    }

    @Test
    public void redirectionWithoutHeaderListKeepsItsRepresentations() throws Exception {
        ComplexType a = new ComplexType("A");
        PathObjectGenModel.RequestGenModel request = processRequest(null, new RedirectionOutput(
                new RepresentationOutput(new Representation(a, false))) {
            @Override
            public List<NameValuePair> getHeaders() {
                return null;
            }
        }, a);

        assertTrue(request.getRedirection().getHeaders().isEmpty());
        assertEquals(1, request.getRedirection().getRepresentations().size());
    }

    @Test
    public void inputRepresentationsOfOneTypeGetDistinctNames() throws Exception {
        ComplexType customer = new ComplexType("Customer");
        PathObjectGenModel.RequestGenModel request = processRequest(new RepresentationInput(
                new Representation(customer, false), new Representation(customer, false)), null, customer);

        assertEquals(List.of("customer", "customer2"), request.getParameters().stream()
                .map(ParameterGenModel::getName).sorted().collect(Collectors.toList()));
    }

    @Test
    public void requestTypeFollowsTheOutputs() throws Exception {
        ComplexType a = new ComplexType("A");
        ComplexType b = new ComplexType("B");

        PathObjectGenModel.RequestGenModel none = processRequest(null, null);
        assertEquals("void", none.getType());
        assertFalse(none.isMultiple());

        PathObjectGenModel.RequestGenModel shared = processRequest(null, new RepresentationOutput(
                new Representation(a, false), new Representation(a, false)), a);
        // With no package set, the datatype package has no prefix, so the name is datatype.A.
        assertEquals("datatype.A", shared.getType());
        assertFalse(shared.isMultiple());

        PathObjectGenModel.RequestGenModel mixed = processRequest(null, new RepresentationOutput(
                new Representation(a, false), new Representation(b, false)), a, b);
        // When outputs differ in type, the type becomes the wildcard "?" and the request is marked
        // multiple.
        assertEquals("?", mixed.getType());
        assertTrue(mixed.isMultiple());

        PathObjectGenModel.RequestGenModel multiple = processRequest(null, new RedirectionOutput(
                new RepresentationOutput(new Representation(a, true))), a);
        assertEquals("datatype.A", multiple.getType());
        assertTrue(multiple.isMultiple());

        PathObjectGenModel.RequestGenModel headersOnly = processRequest(null,
                new RedirectionOutput(null, new NameValuePair("Location", null)));
        assertEquals("void", headersOnly.getType());
    }

    /**
     * Built-in types outside java.lang keep their full name, so that the import manager can import
     * them; java.lang types are written short.
     */
    @Test
    public void builtInTypesAreShortOnlyInJavaLang() throws Exception {
        PathObjectGenModel.RequestGenModel request = processRequest(
                new RepresentationInput(new Representation(new SimpleType("decimal"), false)),
                new RepresentationOutput(new Representation(STRING, false)));

        assertEquals("java.math.BigDecimal", request.getParameters().get(0).getType());
        assertEquals("java.math.BigDecimal", request.getParameters().get(0).getRepresentation().getType());
        assertEquals("String", request.getType());
    }

    @Test
    public void pathNamesAreJavaNames() throws Exception {
        Path root = new Path("/");
        Path child = new Path("{class}/x/{2nd}");
        root.getPaths().add(child);
        Api2Java api2Java = new Api2Java(new Api2Java.Parameters().setPkg("p"));
        api2Java.process(root);

        PathWrapper rootWrapper = api2Java.getCodeModel().getPathModelList().get(0).getRootPathWrapper();
        assertEquals("RootPath", rootWrapper.getTarget().getTypeName());
        PathObjectGenModel childModel = rootWrapper.getChildren().get(0).getTarget();
        assertEquals("p.restapi.root.ClassX2ndPath", childModel.getFullPackage() + "." + childModel.getTypeName());
        assertPairs(childModel.getParameters(), "class", "class_", "2nd", "_2nd");
    }

    @Test
    public void methodNameGeneratorKeepsNamesUnique() {
        ServiceClassGenModel serviceClass = new ServiceClassGenModel();

        assertEquals("itemsServiceGet", serviceClass.methodNameGenerator("com.a", "ItemsService", "get"));
        assertEquals("bItemsServiceGet", serviceClass.methodNameGenerator("com.b", "ItemsService", "get"));
        assertEquals("itemsServiceList", serviceClass.methodNameGenerator("com.a", "ItemsService", "list"));
    }

    /**
     * Processes one request on a root path and gives its model.
     */
    private static PathObjectGenModel.RequestGenModel processRequest(RequestInput input, RequestOutput output,
            ComplexType... types) throws Exception {
        // Builds a path named "root" with one POST request named "call", processes it with default
        // Parameters, and returns that request's model from the root path wrapper.
        Path root = new Path("root");
        root.getRequests().add(new Request("call", HTTPMethod.POST, input, output));
        Api2Java api2Java = new Api2Java(new Api2Java.Parameters());
        api2Java.process(root, types);
        return api2Java.getCodeModel().getPathModelList().get(0).getRootPathWrapper().getTarget().getRequests().get(0);
    }

    /**
     * Renders each chained call as "name(arg1, arg2)" so a whole chain can be compared as a list
     * of strings.
     */
    private static List<String> calls(ServiceGenModel.MethodGenModel method) {
        return method.getChainedMethods().stream()
                .map(m -> m.getName() + "(" + String.join(", ", m.getArguments()) + ")")
                .collect(Collectors.toList());
    }

    /**
     * Flattens the pairs into a list of alternating first and second elements and compares it with
     * the expected elements in order. Arrays.asList allows null expected values, such as a header
     * with no value.
     */
    private static void assertPairs(List<StringPair> pairs, String... elements) {
        List<String> actual = new ArrayList<>();
        for (StringPair pair : pairs) {
            actual.add(pair.getElement1());
            actual.add(pair.getElement2());
        }
        assertEquals(java.util.Arrays.asList(elements), actual);
    }
}
