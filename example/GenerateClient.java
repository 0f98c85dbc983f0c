/*
 * Builds an in-memory description of a small REST API and passes it to RestClientGenerator, which
 * writes the client's Java sources; the path of each file written is then printed. Types come
 * first, then a tree of paths, then requests attached to those paths. The same Request and
 * ComplexType instances are later used as map keys and as generator arguments, so they must not be
 * rebuilt between steps.
 */
import java.io.File;
import java.util.Date;

import oracle.eclipse.tools.common.NameValuePair;
import oracle.eclipse.tools.rest.api.BodyInput;
import oracle.eclipse.tools.rest.api.HTTPMethod;
import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.api.RedirectionOutput;
import oracle.eclipse.tools.rest.api.Representation;
import oracle.eclipse.tools.rest.api.RepresentationInput;
import oracle.eclipse.tools.rest.api.RepresentationOutput;
import oracle.eclipse.tools.rest.api.Request;
import oracle.eclipse.tools.rest.client.RestClientGenerator;
import oracle.eclipse.tools.rest.client.directives.Api2Java;
import oracle.eclipse.tools.type.Attribute;
import oracle.eclipse.tools.type.ComplexType;
import oracle.eclipse.tools.type.SimpleType;

/**
 * Does the IDE's part: describes a small REST API in code, then generates its client into the
 * folder given as the first argument (target/generated-client by default).
 */
public class GenerateClient {

    public static void main(String[] args) throws Exception {
        // One string type instance serves several attributes; CodeModel.toJavaType maps the name
        // "string" to java.lang.String.
        SimpleType string = new SimpleType("string");
        ComplexType address = new ComplexType("address");
        address.getAttributes().add(new Attribute("street", string, false));
        address.getAttributes().add(new Attribute("zip-code", string, false));
        ComplexType customer = new ComplexType("Customer");
        customer.getAttributes().add(new Attribute("id", new SimpleType("int"), false));
        customer.getAttributes().add(new Attribute("name", string, false));
        customer.getAttributes().add(new Attribute("balance", new SimpleType("decimal"), false));
        customer.getAttributes().add(new Attribute("address", address, false));
        customer.getAttributes().add(new Attribute("tags", string, true));

        // The tree is /shop, then customers below it, then the template path {customerId};
        // getPaths returns the live list, so add attaches each child directly.
        Path root = new Path("/shop");
        Path customers = new Path("customers");
        Path oneCustomer = new Path("{customerId}");
        root.getPaths().add(customers);
        customers.getPaths().add(oneCustomer);

        // The true flag marks the output representation as holding several customers, while get
        // below answers with a single one.
        Request list = new Request("list", HTTPMethod.GET, null,
                new RepresentationOutput(new Representation(customer, true)));
        list.getQueryParameters().add(new NameValuePair("limit", "10"));
        // The redirection carries no representation output, only a Location header whose value is
        // left null.
        Request create = new Request("create", HTTPMethod.POST,
                new RepresentationInput(new Representation(customer, false)),
                new RedirectionOutput(null, new NameValuePair("Location", null)));
        customers.getRequests().add(list);
        customers.getRequests().add(create);

        Request get = new Request("get", HTTPMethod.GET, null,
                new RepresentationOutput(new Representation(customer, false)));
        get.getHeaders().add(new NameValuePair("Accept", "application/json"));
        Request rename = new Request("rename", HTTPMethod.PUT, new BodyInput("name"), null);
        oneCustomer.getRequests().add(get);
        oneCustomer.getRequests().add(rename);

        // With package com.example.shop, CodeModel puts paths in com.example.shop.restapi, data
        // types in com.example.shop.datatype and services in com.example.shop.service, where
        // ShopClient is also written because service generation is on; the epoch Date keeps the
        // modification time the same on every run.
        Api2Java.Parameters parameters = new Api2Java.Parameters()
                .setPkg("com.example.shop")
                .setSrcFolder(args.length > 0 ? args[0] : "target/generated-client")
                .setFilePath("shop.rest")
                .setModTime(new Date(0).toString())
                .setConnectionName("shop")
                .setGenerateService(true)
                .setServiceClassName("ShopClient");
        // The requests that the services expose, by the method names chosen in the IDE.
        parameters.getRequestNameOverrides().put(list, "listCustomers");
        parameters.getRequestNameOverrides().put(create, "createCustomer");
        // Request keeps identity equals, so each key is matched by instance; get is entered with a
        // null name rather than left out.
        parameters.getRequestNameOverrides().put(get, null);
        parameters.getRequestNameOverrides().put(rename, "renameCustomer");

        // address and customer are the very instances used in the representations, which matters
        // because CodeModel.findObjectType compares types with ==.
        for (File file : RestClientGenerator.generate(parameters, root, address, customer)) {
            System.out.println("wrote " + file.getPath());
        }
    }
}
