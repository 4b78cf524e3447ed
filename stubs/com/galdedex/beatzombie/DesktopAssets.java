package com.galdedex.beatzombie;

import com.galdedex.beatzombie.utils.AssetsFilesInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Build step of the desktop stand-in (run by Maven after compiling): writes each plain asset of
 * the input folder to the output folder the way the game reads it, streamed through the
 * project's own AssetsFilesInputStream with BeatZombie's key. Music (.mp3, .ogg) is read
 * undecoded by the game and is copied as it is.
 */
public class DesktopAssets {

	public static void main(String[] args) throws IOException {
		write(new File(args[0]), new File(args[1]), BeatZombie.dir().key.getBytes());
	}

	private static void write(File in, File out, byte[] key) throws IOException {
		if (in.isDirectory()) {
			for (File child : in.listFiles()) write(child, new File(out, child.getName()), key);
			return;
		}
		out.getParentFile().mkdirs();
		String name = in.getName();
		try (InputStream plain = new FileInputStream(in)) {
			InputStream stream = name.endsWith(".mp3") || name.endsWith(".ogg") ? plain
					: new AssetsFilesInputStream(plain, key);
			Files.write(out.toPath(), stream.readAllBytes());
		}
	}
}
