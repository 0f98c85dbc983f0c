/*
 * Tests FileUtil against real files in a JUnit temporary directory, using dynamic proxies in place
 * of Eclipse workspace folders, files and bundles. folder() and file() map each workspace call
 * onto a java.io.File under tmp, so whatever FileUtil writes through IFolder or IFile can be read
 * back with plain file reads. Any resource method outside the handled names throws
 * UnsupportedOperationException. Each test builds its own input files first, then calls FileUtil
 * and checks the disk.
 */
package oracle.eclipse.tools.rest.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

public class FileUtilTest {

    /**
     * JUnit creates a fresh directory for each test, because this is an instance field, and
     * removes it afterwards.
     */
    @TempDir
    File tmp;

    /**
     * A workspace folder over a folder of this machine, as Eclipse would hand one in.
     */
    static IFolder folder(File dir) {
        // The handler dispatches on the method name alone, so overloads share a case. getFile
        // casts its argument to String, while getFolder goes through toString, so both a name and
        // a Path such as new Path("gen") resolve beneath dir.
        return (IFolder) Proxy.newProxyInstance(FileUtilTest.class.getClassLoader(), new Class<?>[] { IFolder.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getFile":
                        return file(new File(dir, (String) args[0]));
                    case "getFolder":
                        return folder(new File(dir, args[0].toString()));
                    case "exists":
                        return dir.isDirectory();
                    // mkdir fails when the folder already exists or its parent is missing. That
                    // failure becomes a CoreException with error status, as Eclipse reports it.
                    // The force and monitor arguments are ignored.
                    case "create":
                        if (!dir.mkdir()) {
                            throw new CoreException(Status.error("cannot create " + dir));
                        }
                        return null;
                    case "delete":
                        deleteTree(dir);
                        return null;
                    // getPortableAbsPath(IFolder) reads this location in
                    // portablePathsUseForwardSlashes.
                    case "getLocation":
                        return new Path(dir.getAbsolutePath());
                    default:
                        throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    /**
     * Like Eclipse, creating a file that exists fails.
     */
    static IFile file(File file) {
        return (IFile) Proxy.newProxyInstance(FileUtilTest.class.getClassLoader(), new Class<?>[] { IFile.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "exists":
                        return file.isFile();
                    case "create":
                        // This check comes before the copy, so an existing target gives a
                        // CoreException rather than the FileAlreadyExistsException that Files.copy
                        // would throw.
                        if (file.exists()) {
                            throw new CoreException(Status.error(file + " exists"));
                        }
                        Files.copy((InputStream) args[0], file.toPath());
                        return null;
                    // The result of File.delete is ignored, so deleting a missing file passes
                    // silently.
                    case "delete":
                        file.delete();
                        return null;
                    case "getLocationURI":
                        return file.toURI();
                    default:
                        throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory. listFiles returns
     * null for a plain file, which ends the recursion.
     */
    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Creates any missing parent directories, so nested names such as "sub/deep.txt" or
     * "x/y/z.txt" work.
     */
    private File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    private static String read(File file) throws IOException {
        return Files.readString(file.toPath());
    }

    @Test
    public void copyKeepsAnExistingFileUnlessOverwriteIsSet() throws Exception {
        File src = new File(tmp, "src");
        write(src, "a.txt", "new");
        File dest = new File(tmp, "dest");
        File target = write(dest, "b.txt", "old");

        // With overwrite false, the existing b.txt keeps "old". With true it becomes "new". A
        // target that does not exist is written even without overwrite.
        FileUtil.copy(src, "a.txt", folder(dest), "b.txt", false);
        assertEquals("old", read(target));
        FileUtil.copy(src, "a.txt", folder(dest), "b.txt", true);
        assertEquals("new", read(target));
        FileUtil.copy(src, "a.txt", folder(dest), "c.txt", false);
        assertEquals("new", read(new File(dest, "c.txt")));
    }

    @Test
    public void copyReportsAMissingSourceAsCoreException() {
        // The missing source surfaces as a CoreException with ERROR severity, and nothing is
        // created at the destination.
        CoreException thrown = assertThrows(CoreException.class,
                () -> FileUtil.copy(tmp, "missing.txt", folder(tmp), "x.txt", false));
        assertEquals(IStatus.ERROR, thrown.getStatus().getSeverity());
        assertFalse(new File(tmp, "x.txt").exists());
    }

    @Test
    public void copyFolderCopiesTheWholeTreeAfresh() throws Exception {
        File templates = new File(tmp, "templates");
        write(templates, "top.txt", "top");
        write(templates, "sub/deep.txt", "deep");
        File dest = new File(tmp, "dest");
        // The stale file sits where the copy will land, because copyFolder copies into a child
        // folder named after the source (dest/templates). The copy removes this file even though
        // the flag is false.
        File stale = write(dest, "templates/stale.txt", "stale");

        FileUtil.copyFolder(templates, folder(dest), false);

        assertEquals("top", read(new File(dest, "templates/top.txt")));
        assertEquals("deep", read(new File(dest, "templates/sub/deep.txt")));
        assertFalse(stale.exists());
    }

    @Test
    public void outStreamAndFolderAreCreatedInTheWorkspace() throws Exception {
        // The second call finds the existing folder and does not fail, even though the proxy's
        // create would throw for a directory that exists.
        IFolder created = FileUtil.getOrCreateFolder(folder(tmp), new Path("gen"));
        assertTrue(new File(tmp, "gen").isDirectory());
        assertTrue(FileUtil.getOrCreateFolder(folder(tmp), new Path("gen")).exists());

        // Closing the stream through try-with-resources is what lets the read below see the
        // written bytes.
        try (OutputStream out = FileUtil.getOutStream(created, "A.java")) {
            out.write("class A {}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("class A {}", read(new File(tmp, "gen/A.java")));
    }

    @Test
    public void templateDirectoryIsFoundInTheBundle() throws Exception {
        File templates = new File(tmp, "templates");
        templates.mkdir();
        // getEntry answers with a file: URL under tmp, or null when no such entry exists. That
        // null is why the "missing" lookup yields null.
        Bundle bundle = (Bundle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Bundle.class },
                (proxy, method, args) -> {
                    if ("getEntry".equals(method.getName())) {
                        File entry = new File(tmp, (String) args[0]);
                        return entry.exists() ? entry.toURI().toURL() : null;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });

        assertEquals(templates.getAbsoluteFile(), FileUtil.getTemplateDirectory(bundle, new Path("templates")));
        assertNull(FileUtil.getTemplateDirectory(bundle, new Path("missing")));
    }

    @Test
    public void urlsAndUrisBecomeFilesOnlyForAbsoluteFileUris() throws Exception {
        File spaced = new File(tmp, "a b");
        // A raw space in a file: URL still maps to the spaced file, while url2Uri percent-encodes
        // it as %20. uri2File gives null for a non-file scheme, for a relative URI and for null.
        assertEquals(spaced, FileUtil.url2File(new URL("file:" + spaced.getAbsolutePath())));
        assertEquals(new URI("file:/a%20b/c"), FileUtil.url2Uri(new URL("file:/a b/c")));
        assertNull(FileUtil.uri2File(new URI("http://localhost/x")));
        assertNull(FileUtil.uri2File(new URI("relative/x")));
        assertNull(FileUtil.uri2File(null));
    }

    @Test
    public void portablePathsUseForwardSlashes() {
        // removeBackslashes replaces every backslash. On this machine the absolute path already
        // uses forward slashes, so the File and IFolder forms both equal it.
        assertEquals("C:/a/b", FileUtil.removeBackslashes("C:\\a\\b"));
        assertEquals(tmp.getAbsolutePath(), FileUtil.getPortableAbsPath(tmp));
        assertEquals(tmp.getAbsolutePath(), FileUtil.getPortableAbsPath(folder(tmp)));
        assertNull(FileUtil.getPortableAbsPath((File) null));
        assertEquals("\"a b\"", FileUtil.doubleQuote("a b"));
    }

    @Test
    public void safeDeleteRemovesATreeAndMakeWritableGrantsWrite() throws Exception {
        File tree = new File(tmp, "tree");
        File leaf = write(tree, "x/y/z.txt", "z");

        // safeDelete reports true when it removed the tree and false when nothing was left to
        // delete.
        assertTrue(FileUtil.safeDelete(tree));
        assertFalse(leaf.exists());
        assertFalse(tree.exists());
        assertFalse(FileUtil.safeDelete(tree));

        File readOnly = write(tmp, "ro.txt", "r");
        // Passing false for ownerOnly clears write access for every user before makeWritable
        // restores it.
        readOnly.setWritable(false, false);
        FileUtil.makeWritable(readOnly.toPath());
        assertTrue(Files.isWritable(readOnly.toPath()));
    }

    @Test
    public void platformChecksFollowTheSwtPlatform() {
        // The string overload treats "win32" and "wpf" as Windows and "gtk" as not.
        assertTrue(FileUtil.isWindows("win32"));
        assertTrue(FileUtil.isWindows("wpf"));
        assertFalse(FileUtil.isWindows("gtk"));
        // This machine runs the GTK build of SWT.
        assertFalse(FileUtil.isWindows());
        assertFalse(FileUtil.isMac());
        assertFalse(FileUtil.isIOSDevSupported());
        // On a non-Windows, non-Mac machine the default file system root is "/".
        assertEquals("/", FileUtil.createDefaultFileSystemRootPath());
    }
}
