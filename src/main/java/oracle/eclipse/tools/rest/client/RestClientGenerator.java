/*
 * Turns Api2Java.Parameters and a root Path into Java source files. generate runs Api2Java once,
 * then renders each gen model of the resulting CodeModel with its template and hands the text to
 * write. write maps the model's package to folders below the source folder and records each file
 * in the instance's files list. Object types and the three factories are written first, then for
 * each path model its path objects, services and a ServiceUtil, and last the optional service
 * class that copies every service method.
 */
package oracle.eclipse.tools.rest.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oepe.rest.client.eclipse.generator.BaseGenModel;
import oepe.rest.client.eclipse.generator.ObjectTypeGenModel;
import oepe.rest.client.eclipse.generator.ParameterGenModel;
import oepe.rest.client.eclipse.generator.ServiceClassGenModel;
import oepe.rest.client.eclipse.generator.ServiceGenModel;
import oepe.rest.client.eclipse.generator.ServiceUtilGenModel;
import oepe.rest.client.eclipse.generator.template.ClientContextFactoryGenerator;
import oepe.rest.client.eclipse.generator.template.ObjectTypeFactoryGenerator;
import oepe.rest.client.eclipse.generator.template.ObjectTypeGenerator;
import oepe.rest.client.eclipse.generator.template.PathObjectFactoryGenerator;
import oepe.rest.client.eclipse.generator.template.PathObjectGenerator;
import oepe.rest.client.eclipse.generator.template.ServiceClassGenerator;
import oepe.rest.client.eclipse.generator.template.ServiceGenerator;
import oepe.rest.client.eclipse.generator.template.ServiceUtilGenerator;

import oracle.eclipse.tools.rest.api.Path;
import oracle.eclipse.tools.rest.client.directives.Api2Java;
import oracle.eclipse.tools.rest.client.directives.CodeModel;
import oracle.eclipse.tools.rest.client.directives.PathWrapper;
import oracle.eclipse.tools.type.ComplexType;

/**
 * Generates the Java sources of a REST client: builds the code model with Api2Java, renders each
 * gen model with its template and writes it as &lt;TypeName&gt;.java in its package's folder under
 * Parameters.getSrcFolder().
 */
public class RestClientGenerator {

    /**
     * The platform line separator, passed to every template's create call.
     */
    private static final String NL = System.lineSeparator();

    private final File srcFolder;
    /**
     * Collects files in the order written; generate returns this list itself rather than a copy.
     */
    private final List<File> files = new ArrayList<>();

    private RestClientGenerator(File srcFolder) {
        this.srcFolder = srcFolder;
    }

    /**
     * Returns the files written. When Parameters.isGenerateService() is set, one more class named
     * Parameters.getServiceClassName() gathers the methods of all services.
     */
    public static List<File> generate(Api2Java.Parameters parameters, Path rootPath, ComplexType... complexTypes) throws Exception {
        // The code model is read only after process has been given the root path and complex
        // types.
        Api2Java api2Java = new Api2Java(parameters);
        api2Java.process(rootPath, complexTypes);
        CodeModel codeModel = api2Java.getCodeModel();
        RestClientGenerator generator = new RestClientGenerator(new File(parameters.getSrcFolder()));

        // getObjectTypes is backed by a LinkedHashMap, so object types are written in the order
        // they were added.
        for (ObjectTypeGenModel objectType : codeModel.getObjectTypes().keySet()) {
            generator.write(objectType, ObjectTypeGenerator.create(NL).generate(objectType));
        }
        generator.write(codeModel.getObjTypeFactory(), ObjectTypeFactoryGenerator.create(NL).generate(codeModel.getObjTypeFactory()));
        generator.write(codeModel.getPathObjFactory(), PathObjectFactoryGenerator.create(NL).generate(codeModel.getPathObjFactory()));
        generator.write(codeModel.getClientCtxFactory(), ClientContextFactoryGenerator.create(NL).generate(codeModel.getClientCtxFactory()));

        // Each path model gives its path objects, its services and one ServiceUtil, whose gen
        // model is built here from the path model's package and the shared file path, modification
        // time and connection name.
        for (CodeModel.PathModel pathModel : codeModel.getPathModelList()) {
            generator.writePaths(pathModel.getRootPathWrapper());
            for (ServiceGenModel service : pathModel.getServices()) {
                generator.write(service, ServiceGenerator.create(NL).generate(service));
            }

            ServiceUtilGenModel serviceUtil = new ServiceUtilGenModel();
            serviceUtil.setFullPackage(pathModel.getServiceUtilFullPkgName());
            serviceUtil.setRESTServiceFilePath(codeModel.getFilePath());
            serviceUtil.setRESTServiceFileLastModified(codeModel.getModTime());
            serviceUtil.setConnectionName(parameters.getConnectionName());
            generator.write(serviceUtil, ServiceUtilGenerator.create(NL).generate(serviceUtil));
        }

        // Only with the flag set is the extra class written; it goes in CodeModel's service
        // package, so package com.example.shop and name ShopClient give
        // com/example/shop/service/ShopClient.java.
        if (parameters.isGenerateService()) {
            ServiceClassGenModel serviceClass = createServiceClass(parameters, codeModel);
            generator.write(serviceClass, ServiceClassGenerator.create(NL).generate(serviceClass));
        }
        return generator.files;
    }

    /**
     * Copies the methods of every service, each renamed unique by methodNameGenerator. The copied
     * parameters take the service class as parent, so their imports land in its file.
     */
    private static ServiceClassGenModel createServiceClass(Api2Java.Parameters parameters, CodeModel codeModel) {
        ServiceClassGenModel serviceClass = new ServiceClassGenModel();
        serviceClass.setFullPackage(codeModel.getBaseServicePkg());
        serviceClass.setTypeName(parameters.getServiceClassName());
        serviceClass.setRESTServiceFilePath(codeModel.getFilePath());
        serviceClass.setRESTServiceFileLastModified(codeModel.getModTime());

        for (CodeModel.PathModel pathModel : codeModel.getPathModelList()) {
            for (ServiceGenModel service : pathModel.getServices()) {
                // One empty ServiceGenModel per source service keeps the copied methods grouped;
                // only methods are copied, not the service's package or type name.
                ServiceGenModel copy = new ServiceGenModel();
                serviceClass.getServices().add(copy);
                for (ServiceGenModel.MethodGenModel method : service.getMethods()) {
                    ServiceGenModel.MethodGenModel copiedMethod = new ServiceGenModel.MethodGenModel();
                    copy.getMethods().add(copiedMethod);
                    copiedMethod.setMethodName(serviceClass.methodNameGenerator(service.getFullPackage(),
                            service.getTypeName(), method.getMethodName()));
                    copiedMethod.setType(method.getType());
                    copiedMethod.setMultiple(method.isMultiple());
                    copiedMethod.setContextFactoryType(method.getContextFactoryType());
                    copiedMethod.setServiceUtilType(method.getServiceUtilType());
                    copiedMethod.setPathFactoryType(method.getPathFactoryType());
                    copiedMethod.setPathFactoryMethod(method.getPathFactoryMethod());
                    // The chained-method entries themselves are not copied; the copy's list
                    // receives the same entries as the source's.
                    copiedMethod.getChainedMethods().addAll(method.getChainedMethods());
                    for (ParameterGenModel parameter : method.getParameters()) {
                        // Parameters are rebuilt rather than reused, because a ParameterGenModel
                        // takes its parent at construction; only name and type carry over.
                        ParameterGenModel copiedParameter = new ParameterGenModel(serviceClass);
                        copiedParameter.setName(parameter.getName());
                        copiedParameter.setType(parameter.getType());
                        copiedMethod.getParameters().add(copiedParameter);
                    }
                }
            }
        }
        return serviceClass;
    }

    /**
     * Writes the path and, below it, every child path.
     */
    private void writePaths(PathWrapper pathWrapper) throws IOException {
        // Each path object is written before its children, depth first, so a parent's file comes
        // before those below it in the returned list.
        this.write(pathWrapper.getTarget(), PathObjectGenerator.create(NL).generate(pathWrapper.getTarget()));
        for (PathWrapper child : pathWrapper.getChildren()) {
            this.writePaths(child);
        }
    }

    /**
     * The text is rendered before this runs, since some templates set the type name.
     */
    private void write(BaseGenModel model, String text) throws IOException {
        // The package becomes nested folders, so com.example.shop.service maps to
        // com/example/shop/service where the separator is '/'; createDirectories also succeeds
        // when the folders already exist.
        File folder = new File(this.srcFolder, model.getFullPackage().replace('.', File.separatorChar));
        Files.createDirectories(folder.toPath());
        // An existing file with this name is overwritten, since Files.write by default creates or
        // truncates it.
        File file = new File(folder, model.getTypeName() + ".java"); //$NON-NLS-1$
        // Text is encoded as UTF-8 whatever the platform default charset.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        this.files.add(file);
    }
}
