/*
 * A FileHandle that forwards operations to a wrapped handle, with two exceptions. read() returns a
 * stream that decodes each byte with the key. list, child, sibling and parent wrap their results,
 * so decoding carries through a directory tree. Inherited helpers that read through read() also
 * get decoded bytes. All write paths pass bytes through unchanged, so only reads are transformed.
 * Equality, hashing and toString follow the wrapped handle.
 */
package com.galdedex.beatzombie.utils;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

public class AssetsFilesHandle extends FileHandle {

	public AssetsFilesHandle(FileHandle reallyFileHandle, byte[] cryptograph) {
		this.reallyFileHandle = reallyFileHandle;
		this.cryptograph = cryptograph;
		// Fills the inherited file and type fields, so base-class code that reads those fields
		// directly sees the wrapped handle's values.
		this.file = reallyFileHandle.file();
		this.type = reallyFileHandle.type();
	}

	private final FileHandle reallyFileHandle;
	private final byte[] cryptograph;

	@Override
	public String path() {
		return reallyFileHandle.path();
	}

	@Override
	public String name() {
		return reallyFileHandle.name();
	}

	@Override
	public String extension() {
		return reallyFileHandle.extension();
	}

	@Override
	public String nameWithoutExtension() {
		return reallyFileHandle.nameWithoutExtension();
	}

	@Override
	public String pathWithoutExtension() {
		return reallyFileHandle.pathWithoutExtension();
	}

	@Override
	public Files.FileType type() {
		return reallyFileHandle.type();
	}

	@Override
	public File file() {
		return reallyFileHandle.file();
	}

	@Override
	public InputStream read() {
		// A null key makes the returned stream pass bytes through unchanged.
		return new AssetsFilesInputStream(reallyFileHandle.read(), cryptograph);
	}

	@Override
	public OutputStream write(boolean append) {
		// Writes are not encoded.
		return reallyFileHandle.write(append);
	}

	@Override
	public OutputStream write(boolean append, int bufferSize) {
		return reallyFileHandle.write(append, bufferSize);
	}

	@Override
	public void write(InputStream input, boolean append) {
		reallyFileHandle.write(input, append);
	}

	@Override
	public Writer writer(boolean append) {
		return reallyFileHandle.writer(append);
	}

	@Override
	public Writer writer(boolean append, String charset) {
		return reallyFileHandle.writer(append, charset);
	}

	@Override
	public void writeString(String string, boolean append) {
		reallyFileHandle.writeString(string, append);
	}

	@Override
	public void writeString(String string, boolean append, String charset) {
		reallyFileHandle.writeString(string, append, charset);
	}

	@Override
	public void writeBytes(byte[] bytes, boolean append) {
		reallyFileHandle.writeBytes(bytes, append);
	}

	@Override
	public void writeBytes(byte[] bytes, int offset, int length, boolean append) {
		reallyFileHandle.writeBytes(bytes, offset, length, append);
	}

	@Override
	public FileHandle[] list() {
		// Wraps each entry in place in the array from the wrapped handle, so children of a listed
		// directory also decode on read.
		FileHandle[] fileHandles = reallyFileHandle.list();
		for (int i = 0; i < fileHandles.length; i++) {
			fileHandles[i] = new AssetsFilesHandle(fileHandles[i], cryptograph);
		}
		return fileHandles;
	}

	@Override
	public FileHandle[] list(FileFilter filter) {
		FileHandle[] fileHandles = reallyFileHandle.list(filter);
		for (int i = 0; i < fileHandles.length; i++) {
			fileHandles[i] = new AssetsFilesHandle(fileHandles[i], cryptograph);
		}
		return fileHandles;
	}

	@Override
	public FileHandle[] list(FilenameFilter filter) {
		FileHandle[] fileHandles = reallyFileHandle.list(filter);
		for (int i = 0; i < fileHandles.length; i++) {
			fileHandles[i] = new AssetsFilesHandle(fileHandles[i], cryptograph);
		}
		return fileHandles;
	}

	@Override
	public FileHandle[] list(String suffix) {
		FileHandle[] fileHandles = reallyFileHandle.list(suffix);
		for (int i = 0; i < fileHandles.length; i++) {
			fileHandles[i] = new AssetsFilesHandle(fileHandles[i], cryptograph);
		}
		return fileHandles;
	}

	@Override
	public boolean isDirectory() {
		return reallyFileHandle.isDirectory();
	}

	@Override
	public FileHandle child(String name) {
		// child, sibling and parent all return wrappers with the same key, so navigation keeps
		// decoding.
		return new AssetsFilesHandle(reallyFileHandle.child(name), cryptograph);
	}

	@Override
	public FileHandle sibling(String name) {
		return new AssetsFilesHandle(reallyFileHandle.sibling(name), cryptograph);
	}

	@Override
	public FileHandle parent() {
		return new AssetsFilesHandle(reallyFileHandle.parent(), cryptograph);
	}

	@Override
	public void mkdirs() {
		reallyFileHandle.mkdirs();
	}

	@Override
	public boolean exists() {
		return reallyFileHandle.exists();
	}

	@Override
	public boolean delete() {
		return reallyFileHandle.delete();
	}

	@Override
	public boolean deleteDirectory() {
		return reallyFileHandle.deleteDirectory();
	}

	@Override
	public void emptyDirectory() {
		reallyFileHandle.emptyDirectory();
	}

	@Override
	public void emptyDirectory(boolean preserveTree) {
		reallyFileHandle.emptyDirectory(preserveTree);
	}

	@Override
	public void copyTo(FileHandle dest) {
		// Delegates to the plain handle, so the copy holds the raw stored bytes, not decoded ones.
		reallyFileHandle.copyTo(dest);
	}

	@Override
	public void moveTo(FileHandle dest) {
		reallyFileHandle.moveTo(dest);
	}

	@Override
	public long length() {
		return reallyFileHandle.length();
	}

	@Override
	public long lastModified() {
		return reallyFileHandle.lastModified();
	}

	@Override
	public boolean equals(Object obj) {
		// Delegating means a wrapper and its plain handle produce the same hashCode.
		return reallyFileHandle.equals(obj);
	}

	@Override
	public int hashCode() {
		return reallyFileHandle.hashCode();
	}

	@Override
	public String toString() {
		return reallyFileHandle.toString();
	}
}
