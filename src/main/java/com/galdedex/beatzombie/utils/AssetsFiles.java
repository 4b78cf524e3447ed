/*
 * Wraps the platform Files so that most handles it returns decode their bytes on read with the
 * given key. internal leaves .mp3 and .ogg paths unwrapped, and classpath is never wrapped.
 * Storage path and availability queries delegate directly. replaceGdxFiles installs the wrapper
 * globally.
 */
package com.galdedex.beatzombie.utils;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/** 资源文件自定义解密 */
public class AssetsFiles implements Files {
	private final Files gdxFiles;
	private final byte[] cryptograph;

	public AssetsFiles(Files gdxFiles, byte[] cryptograph) {
		this.gdxFiles = gdxFiles;
		this.cryptograph = cryptograph;
	}

	@Override
	public FileHandle getFileHandle(String path, FileType type) {
		// Wraps every type, including .mp3 and .ogg paths, unlike internal().
		return new AssetsFilesHandle(gdxFiles.getFileHandle(path, type), cryptograph);
	}

	@Override
	public FileHandle classpath(String path) {
		return gdxFiles.classpath(path);
	}

	@Override
	public FileHandle internal(String path) {
		// 不变 音乐文件
		if (path.endsWith(".mp3") || path.endsWith(".ogg")) return gdxFiles.internal(path);
		else return new AssetsFilesHandle(gdxFiles.internal(path), cryptograph);
	}

	@Override
	public FileHandle external(String path) {
		return new AssetsFilesHandle(gdxFiles.external(path), cryptograph);
	}

	@Override
	public FileHandle absolute(String path) {
		return new AssetsFilesHandle(gdxFiles.absolute(path), cryptograph);
	}

	@Override
	public FileHandle local(String path) {
		return new AssetsFilesHandle(gdxFiles.local(path), cryptograph);
	}

	@Override
	public String getExternalStoragePath() {
		return gdxFiles.getExternalStoragePath();
	}

	@Override
	public boolean isExternalStorageAvailable() {
		return gdxFiles.isExternalStorageAvailable();
	}

	@Override
	public String getLocalStoragePath() {
		return gdxFiles.getLocalStoragePath();
	}

	@Override
	public boolean isLocalStorageAvailable() {
		return gdxFiles.isLocalStorageAvailable();
	}

	public static void replaceGdxFiles(byte[] cryptograph) {
		// The instanceof check stops a second wrapping, which would decode twice. A later call
		// with a different key keeps the first key.
		if (!(Gdx.files instanceof AssetsFiles)) Gdx.files = new AssetsFiles(Gdx.files, cryptograph);
	}

}
