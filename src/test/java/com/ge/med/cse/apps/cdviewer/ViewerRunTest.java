package com.ge.med.cse.apps.cdviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs that end the program, each in a child JVM started as the README's start command starts
 * the viewer: Cancel on the licence (job 1), and a structured report, whose reading goes through
 * DicomObject and so ends at the licence check (job 6).
 */
public class ViewerRunTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static File cd;

	@BeforeClass
	public static void makeCd() throws Exception {
		cd = CdFolder.make(tmp.newFolder("cd"));
	}

	/** Job 1: Cancel on the licence ends the program. */
	@Test
	public void cancelEndsTheProgram() throws Exception {
		// Must exit 0, and the log must show the program got as far as starting.
		String out = run(0, "cancel");
		assertTrue(out, out.contains("MediaViewer application started"));
	}

	/** Job 6: the SR series of the data selector (row 4) is read as a report: the licence check ends it. */
	@Test
	public void reportEndsAtTheLicenceCheck() throws Exception {
		// Row 4 is the SR series in the data selector's order. -1 accepts any exit value except 3.
		String out = run(-1, "load", "4");
		assertTrue(out, out.contains("Unable to find key file 'jdt.key' in classpath"));
	}

	/**
	 * An exitCode below 0 accepts any exit value but 3; otherwise the exit value must match
	 * exactly.
	 */
	private static String run(int exitCode, String... script) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java")
				.getPath(), "--add-exports", "java.base/sun.nio.ch=ALL-UNNAMED", "-DSTOP_REDIRECT=true",
				"-DREPOSITORY_TYPE=dicomdir", "-DREPOSITORY_PATH=" + cd.getPath(), "-cp",
				System.getProperty("java.class.path"), ViewerScript.class.getName()));
		cmd.addAll(Arrays.asList(script));
		// Both tests share out.txt. Each run truncates it, so it holds only that run's output.
		File log = new File(tmp.getRoot(), "out.txt");
		Process p = new ProcessBuilder(cmd).directory(tmp.getRoot()).redirectErrorStream(true)
				.redirectOutput(log).start();
		// Each run gets 60 s. A run still going is killed and the test fails, showing the log.
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		if (!ended) {
			p.destroyForcibly().waitFor();
		}
		String out = new String(Files.readAllBytes(log.toPath()));
		assertTrue(out, ended);
		if (exitCode >= 0) {
			assertEquals(out, exitCode, p.exitValue());
		} else {
			assertTrue(out, p.exitValue() != 3);
		}
		return out;
	}
}
