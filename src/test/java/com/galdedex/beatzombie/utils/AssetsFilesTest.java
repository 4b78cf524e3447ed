/*
 * Checks, once the game has started, that Gdx.files still writes local and absolute paths as plain
 * files, keeps external handles external, and streams an internal asset to the same bytes as
 * reading it whole.
 */
package com.galdedex.beatzombie.utils;

import static com.galdedex.beatzombie.Host.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** The file system that the game puts in place of libGDX's on start. */
public class AssetsFilesTest {

	@Before
	public void startTheGame() {
		start();
	}

	@Test
	public void localAbsoluteAndExternalFilesAreNotTakenForAssets() throws Exception {
		File local = new File("target/local.txt"), absolute = new File("target/absolute.txt");
		Gdx.files.local(local.getPath()).writeString("local", false);
		Gdx.files.absolute(absolute.getAbsolutePath()).writeString("absolute", false);
		// Reading back with java.nio goes around Gdx.files, so the text must have reached the disk
		// unchanged.
		assertEquals("local", Files.readString(local.toPath()));
		assertEquals("absolute", Files.readString(absolute.toPath()));
		assertEquals(FileType.External, Gdx.files.external("save.txt").type());
	}

	@Test
	public void byteByByteReadingDecodesAsReadingTheWholeFile() throws Exception {
		byte[] whole = Gdx.files.internal("ui/WelcomeUI/WelcomeUI.json").readBytes();
		try (InputStream in = Gdx.files.internal("ui/WelcomeUI/WelcomeUI.json").read()) {
			// read() gives 0 to 255, so each signed byte is masked with 0xFF; the final -1 shows
			// that the stream ends with the file.
			for (byte b : whole) assertEquals(b & 0xFF, in.read());
			assertEquals(-1, in.read());
		}
	}
}
