/*
 * Static helpers that move files between the local file system, OSGi bundles and the Eclipse
 * workspace, convert between URLs, URIs, paths and strings, and inspect the SWT platform. Bundle
 * content is found with getTemplateUrl or getTemplateDirectory, turned into a java.io.File through
 * url2Uri and uri2File, and copied into workspace folders by copy and copyFolder. copy logs
 * failures and rethrows them as CoreException, while safeClose and safeDelete log theirs and go
 * on. The methods keep no state.
 */
package oracle.eclipse.tools.rest.client;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;

import oracle.eclipse.tools.common.util.logging.LoggingService;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.osgi.framework.Bundle;

public class FileUtil {

	/**
	 * Does nothing when the target exists and overwrite is false. With overwrite, the target is
	 * deleted first, since create fails on an existing resource. URI, core and I/O failures are
	 * logged and rethrown as CoreException with only the localized message.
	 */
	public static void copy(File srcDir, String srcFileName, IFolder dest, String targetFileName, boolean overwrite) throws CoreException {
		try {
			IFile targetFile = dest.getFile(targetFileName);
			if (!targetFile.exists() || overwrite) {
				if (overwrite) {
					targetFile.delete(true, null);
				}
				try (	InputStream in = getStream(srcDir, srcFileName); 
						){
				
					targetFile.create(in, true, null);	
				}
			}
		} catch (URISyntaxException e) {
			LoggingService.logException("oracle.eclipse.tools.rest.client", e);
			throw new CoreException(new Status(IStatus.ERROR, "NONE", e.getLocalizedMessage()));
		} catch (CoreException e) {
			LoggingService.logException("oracle.eclipse.tools.rest.client", e);
			throw new CoreException(new Status(IStatus.ERROR, "NONE", e.getLocalizedMessage()));
		} catch (IOException e) {
			LoggingService.logException("oracle.eclipse.tools.rest.client", e);
			throw new CoreException(new Status(IStatus.ERROR, "NONE", e.getLocalizedMessage()));
		}
	}


	public static InputStream getStream(File srcDir, String name) throws IOException, URISyntaxException { 
		if (srcDir != null) {
			File srcFile = new File(srcDir, name);
			return new FileInputStream(srcFile);
		}
		return null;
	}

	/**
	 * A missing file is first created empty through the workspace API so that it exists as a
	 * resource. A plain FileOutputStream is then opened on its location, which truncates any
	 * existing content.
	 */
	public static OutputStream getOutStream(IFolder dest, String name) throws CoreException, FileNotFoundException { 
		IFile file = dest.getFile(name);
		if (!file.exists()) {
			file.create(new ByteArrayInputStream("".getBytes()), true, null);
		}
		File javaFile = new File(file.getLocationURI());
		return new FileOutputStream(javaFile);
	}

	/**
	 * The parent container must already exist, as IFolder.create does not create missing parents.
	 */
	public static IFolder getOrCreateFolder(IContainer dest, IPath destPath) throws CoreException { 
		IFolder folder = dest.getFolder(destPath);
		if (!folder.exists()) {
			folder.create(true, true, null);    
		}
		return folder;
	}

	public static File getTemplateDirectory(Bundle bundle, IPath path) throws IOException { 
		URL templateURL = getTemplateUrl(bundle, path);
		if (templateURL != null) {
			return url2File(templateURL);
		}
		return null;
	}

	/**
	 * Spaces are escaped because URL.toString leaves them raw and the URI constructor rejects
	 * them, so file:/my dir/t becomes file:/my%20dir/t. If parsing still fails, the URL's path
	 * alone is tried, and null is returned when that fails too.
	 */
	public static URI url2Uri(URL url) { 
		String urlStr = url.toString();
		urlStr = urlStr.replace(" ", "%20");
		URI uri = null;
		try {
			uri  = new URI(urlStr);
		} catch (URISyntaxException e) {
			try {
				uri = new URI(url.getPath()); 
			} catch (URISyntaxException e1) {
				uri = null;
			}
		}
		return uri;
	}

	public static File url2File(URL templateURL) {
		URI uri = url2Uri(templateURL);
		return uri2File(uri);
	}

	/**
	 * The File(URI) constructor accepts only absolute file-scheme URIs, so null, relative or
	 * other-scheme URIs yield null instead.
	 */
	public static File uri2File( URI uri )
	{
		File templateFile = null;
		if ( uri != null && 
			 uri.isAbsolute() && 
			 "file".equals( uri.getScheme() ) )
		{
			templateFile = new File( uri );
		}
		else
		{
			templateFile = null;
		}
		return templateFile;
	}
	/**
	 * Returns the file URL of the given path inside the bundle, or null if the path is not found.
	 */
	public static URL getTemplateUrl(Bundle bundle, IPath path) throws IOException  { 
		URL adfmUrl = FileLocator.find(bundle, path, Collections.EMPTY_MAP);
		if (adfmUrl != null) {
			return FileLocator.toFileURL(adfmUrl);
		}
		return null;
	}

	public static String createDefaultFileSystemRootPath()
	{
		//c:\ on Windows, / elsewhere
		String platform = SWT.getPlatform();
		return isWindows( platform ) ? "c:\\" : "/";
	}

	public static boolean isWindows( String platform )
	{
		return platform.equals( "win32" ) || platform.equals( "wpf" );
	}

	/**
	 * Determines if the current operating system is Windows.
	 */
	public static boolean isWindows()
	{
		return isWindows(SWT.getPlatform());
	}

	/**
	 * Determines if the current operating system is Mac OS X.
	 */
	public static boolean isMac()
	{
		String platform = SWT.getPlatform();
		return "carbon".equals( platform ) || "cocoa".equals( platform );
	}

	public static boolean isIOSDevSupported()
	{
		return isMac();
	}

	/**
	 * An existing folder with the same last segment as src is force-deleted first, so stale files
	 * from an earlier copy do not survive the rebuild.
	 */
	public static void copyFolder(File src, IFolder dest, boolean overwrite) throws CoreException {
		IFolder newDest = dest.getFolder(new Path(src.getAbsolutePath()).lastSegment());
		if (newDest.exists()) {
			newDest.delete(true, null);
		}
		copyFolderImpl(src, dest);
	}
	

	/**
	 * A non-directory src is ignored. Subdirectories recurse, and files go through copy without
	 * overwrite, so files already present in dest are kept.
	 */
	private static void copyFolderImpl(File srcDir, IFolder dest) throws CoreException {
		if (srcDir.isDirectory()) {
			IFolder newDest = dest.getFolder(new Path(srcDir.getAbsolutePath()).lastSegment());
			if (!newDest.exists()) {
				newDest.create(true, true, null);
			}
			for (File file: srcDir.listFiles()) {
				if (file.isDirectory()) {
					copyFolderImpl(file, newDest);
				}
				else {
					copy(srcDir, file.getName(), newDest, file.getName(), false);
				}
				
			}
		}
	}
	
	public static String getPortableAbsPath(File file) {
		if (file != null) {
			return removeBackslashes(file.getAbsolutePath());
		}
		
		return null;
	}
	
	/**
	 * getLocation is null for resources with no local location, and that null then passes through
	 * the IPath overload as the result.
	 */
	public static String getPortableAbsPath(IResource res) {
		if (res != null) {
			return getPortableAbsPath(res.getLocation());
		}
		
		return null;
	}
	
	public static String getPortableAbsPath(IPath path) {
		if (path != null) {
			return removeBackslashes(path.toOSString());
		}
		
		return null;
	}
	
	/**
	 * replaceAll works on regexes, so the pattern matches one backslash and the replacement
	 * inserts one slash: C:\work\a.txt becomes C:/work/a.txt.
	 */
	public static String removeBackslashes(String str) {
		if (str != null) {
			return str.replaceAll("\\\\","\\/");
		}
		
		return null;
	}
	
	public static String doubleQuote(String str) {
		if (str != null) {
			return String.format("\"%s\"", str);
		}
		
		return null;
		
		
	}
	
	public static void safeClose(InputStream is) {
		if(is != null) {
			try {
				is.close();
			} catch (IOException ioe) {
				LoggingService.logException("oracle.eclipse.tools.rest.client", ioe);
			}
		}
	}
	
	/**
	 * Children are deleted first because File.delete fails on a non-empty directory. The result
	 * reports only whether f itself was removed, and a SecurityException is logged and returned as
	 * false.
	 */
	public static boolean safeDelete(File f) {
		try {
			if (f.isDirectory()) {
				for (File child : f.listFiles()) {
					safeDelete(child);
				}
			}

			return f.delete();
		} catch (SecurityException e) {
			LoggingService.logException("oracle.eclipse.tools.rest.client", e);
			return false;
		}
	}
	
	public static void makeWritable(java.nio.file.Path targetPath ) throws IOException {
		targetPath.toFile().setWritable( true, false );
	}
}
