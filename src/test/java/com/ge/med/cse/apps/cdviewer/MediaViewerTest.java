package com.ge.med.cse.apps.cdviewer;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the viewer's jobs (MediaViewerJobs) in a JVM of their own: the viewer keeps its settings,
 * texts and screen in statics that the other tests of this JVM have set up before it.
 */
public class MediaViewerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void jobsOfTheViewer() throws Exception {
		File log = new File(tmp.getRoot(), "jobs.txt");
		// Uses this JVM's java and class path. JUnitCore runs MediaViewerJobs alone, so its static
		// viewer starts fresh.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"--add-exports", "java.base/sun.nio.ch=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
				"org.junit.runner.JUnitCore", MediaViewerJobs.class.getName()).directory(tmp.getRoot())
				.redirectErrorStream(true).redirectOutput(log).start();
		// Killed after 240 s. Waiting on the destroyed process makes its exit value readable.
		boolean ended = p.waitFor(240, TimeUnit.SECONDS);
		if (!ended) {
			p.destroyForcibly().waitFor();
		}
		String out = new String(Files.readAllBytes(log.toPath()));
		// The message runs from the last "Time: " on. If that is missing, lastIndexOf gives -1 and
		// the whole log is shown.
		String summary = out.substring(Math.max(0, out.lastIndexOf("Time: ")));
		// Passes only if the child finished in time, exited 0 and printed JUnit's "OK (" line.
		assertTrue(summary, ended && p.exitValue() == 0 && out.contains("OK ("));
	}
}
