/*
 * Opens the Encryption window on the AWT event thread and finds its text fields and its log by
 * type. It then fills the fields, fires button actions and checks the output folder and the log.
 * The start test decodes each output with AssetsFilesInputStream and the same key, so the tool and
 * the game must agree on the format.
 */
package com.galdedex.beatzombie.utils;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the tool's own window (under Xvfb); it is disposed directly, as its close handler calls System.exit. */
public class EncryptionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Encryption window;
	private File in, out;
	/** Input, output and key fields, top to bottom. */
	private final List<TextField> fields = new ArrayList<>();
	private TextArea log;

	@Before
	public void openTheWindow() throws Exception {
		in = tmp.newFolder("in");
		out = tmp.newFolder("out");
		EventQueue.invokeAndWait(() -> window = new Encryption());
		// Each TextArea found is assigned in turn, so the last one in the pane becomes the log.
		for (Component c : window.getContentPane().getComponents()) {
			if (c instanceof TextField) fields.add((TextField)c);
			else if (c instanceof TextArea) log = (TextArea)c;
		}
	}

	@After
	public void disposeTheWindow() throws Exception {
		EventQueue.invokeAndWait(window::dispose);
	}

	/** Sets the fields as the file choosers and the user would, then presses the labelled button. */
	private void click(String label, String input, String output, String key) throws Exception {
		// The three field edits and the dispatch run as one event-thread task, so the handler sees
		// the three values together; a label that matches no button does nothing.
		EventQueue.invokeAndWait(() -> {
			fields.get(0).setText(input);
			fields.get(1).setText(output);
			fields.get(2).setText(key);
			for (Component c : window.getContentPane().getComponents()) {
				if (c instanceof Button && ((Button)c).getLabel().equals(label))
					c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
			}
		});
	}

	private static List<Path> files(File root) throws Exception {
		try (Stream<Path> s = Files.walk(root.toPath())) {
			// Paths are made relative to their root and sorted, so two trees compare equal when
			// they hold the same file names at the same places, whatever the contents.
			return s.filter(Files::isRegularFile).map(root.toPath()::relativize).sorted().collect(Collectors.toList());
		}
	}

	@Test
	public void startEncodesEveryFileToItsPlaceAndTheGameDecodesIt() throws Exception {
		// A fixed seed keeps the 5000 bytes the same on every run; the nested big file and the
		// ten-byte one cover both a subfolder and a short file.
		Random random = new Random(9);
		byte[] big = new byte[5000], small = "0123456789".getBytes();
		random.nextBytes(big);
		new File(in, "a/b").mkdirs();
		Files.write(new File(in, "a/b/big.png").toPath(), big);
		Files.write(new File(in, "small.txt").toPath(), small);
		click("开始", in.getPath(), out.getPath(), "Key123abc");
		// The work finishes after the click returns, so the log is polled every 20 ms until it
		// ends with the finish message, failing with the log's text after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (!log.getText().endsWith("加密结束")) {
			assertTrue(log.getText(), System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		assertFalse(log.getText(), log.getText().contains("出错"));
		assertEquals(files(in), files(out));
		for (Path p : files(in)) {
			try (InputStream s = new AssetsFilesInputStream(new FileInputStream(new File(out, p.toString())), "Key123abc".getBytes())) {
				assertArrayEquals(p.toString(), Files.readAllBytes(in.toPath().resolve(p)), s.readAllBytes());
			}
		}
	}

	@Test
	public void startRefusesAnEmptyInputOrABadKeyAndWritesNothing() throws Exception {
		Files.write(new File(in, "small.txt").toPath(), new byte[] { 1, 2, 3 });
		click("开始", "", out.getPath(), "Key123abc");
		assertEquals("请先设置要加密的文件输入路径！", log.getText());
		// The underscore is neither a digit nor a letter, so this key is refused even though its
		// length is within 6 to 32.
		click("开始", in.getPath(), out.getPath(), "Key_123abc");
		assertEquals("密钥必须为6-32位的由数字字母组成", log.getText());
		// The pause gives any background work time to write before the folder is checked to be
		// empty.
		Thread.sleep(300);
		assertEquals(0, out.list().length);
	}

	@Test
	public void randomFillsAValidKey() throws Exception {
		click("随机", "", "", "");
		assertTrue(fields.get(2).getText(), fields.get(2).getText().matches("[0-9A-Za-z]{32}"));
	}
}
