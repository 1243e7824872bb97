/*
 * Builds a java agent jar from the compiled classes of the shrinker package, with
 * ClassLoaderInstrument named as Premain-Class, then starts the version program in a child JVM
 * that uses that agent and a temporary user.home. The child's merged output is read to its end
 * before the test waits for the process. The test then checks the printed version line, and checks
 * that LoadedResources.xml in that home is an Ant file set that includes the version class.
 */
package com.ge.med.cse.apps.cdviewer.tools.shrinker;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 8: the version program prints the version, and run with the shrinker as its java agent it
 * leaves the classes it loaded as an Ant file set in the user's home.
 */
public class ShrinkerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void versionPrintsAndTheAgentRecordsItsClasses() throws Exception {
		File agent = agentJar();
		File home = tmp.newFolder("home");
		// The user.home property points the file set into the temporary folder, so the test finds
		// it there and the real home stays untouched.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-javaagent:" + agent.getPath(), "-Duser.home=" + home.getPath(), "-cp",
				System.getProperty("java.class.path"), "com.ge.med.cse.apps.cdviewer.version")
				.redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// The output is drained before waitFor, so a child that writes more than the pipe holds
		// cannot stall; the loop stops when read returns -1 at end of stream.
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		// The exit code is not checked, only the output and the file; waiting makes sure the child
		// has ended before its file is read.
		p.waitFor();
		assertTrue(bytes.toString(), bytes.toString().contains("Version of MediaViewer :-       MEDIAVIEWER_1.0"));
		String fileSet = new String(Files.readAllBytes(new File(home, "LoadedResources.xml").toPath()), "UTF-8");
		assertTrue(fileSet, fileSet.contains("<fileset id=\"loaded.resources\" dir=\"${classes.dir}\">"));
		assertTrue(fileSet, fileSet.contains("<include name=\"com/ge/med/cse/apps/cdviewer/version.class\"/>"));
	}

	/** The agent jar: the shrinker classes with Premain-Class in the manifest. */
	private File agentJar() throws Exception {
		// The code source location must be a classes directory, not a jar, because the package
		// folder under it is listed.
		File classes = new File(ClassLoaderInstrument.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().put(new Attributes.Name("Premain-Class"), ClassLoaderInstrument.class.getName());
		File jar = tmp.newFile("shrinker.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
		String dir = ClassLoaderInstrument.class.getPackage().getName().replace('.', '/');
		// Each file directly in the package folder becomes an entry under the same package path,
		// so the agent class travels with its helpers.
		for (File f : new File(classes, dir).listFiles()) {
			out.putNextEntry(new JarEntry(dir + "/" + f.getName()));
			out.write(Files.readAllBytes(f.toPath()));
			out.closeEntry();
		}
		// Closing writes the jar's central directory, and the JVM needs it to open the agent.
		out.close();
		return jar;
	}
}
