/*
 * Loads comma-separated text into a rectangular string grid. Files whose names end in .bin are
 * inflated first; all others are read as plain text. Each line is trimmed and split on commas. The
 * grid is as wide as the longest row, and missing cells stay null, which getCell reports as "".
 * The typed getters parse getCell's string, so a blank or out-of-range cell makes the number
 * getters throw NumberFormatException, while getBoolean returns false.
 */
package com.galdedex.beatzombie.utils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * 自定义逗号、分隔符的 csv 数据集配置文件
 */
public class CsvDataSet {

	/**
	 * Null until loadCsvData succeeds; rows and cols stay 0 until then, so getCell returns "".
	 */
	private String[][] grid;
	private int rows, cols;

	/** 创建一个空的 CsvDataSet 对象 */
	public CsvDataSet() {}

	/** 创建并读取一个 CsvDataSet配置数据文件 */
	public CsvDataSet(FileHandle csvdsFile) {
		loadCsvData(csvdsFile);
	}

	/** 从 FileHandle 中读取 csv数据 */
	public void loadCsvData(FileHandle csvdsFile) {
		int r = 0, c = 0;
		Array<Array<String>> read = new Array();
		BufferedReader buff;

		if (csvdsFile.name().endsWith(".bin")) buff = binaryReader(csvdsFile);
		else buff = normalReader(csvdsFile);

		try {
			while (true) {
				String read_line = buff.readLine();
				if (read_line == null) {
					StreamUtils.closeQuietly(buff);
					break;
				}
				// There is no quoting: every comma splits. split drops trailing empty strings, so
				// "a,b,," gives 2 cells and an empty line gives one cell "".
				String[] csv_cells = read_line.trim().split(",");
				Array<String> each = new Array();
				for (String csv_sub : csv_cells)
					each.add(csv_sub.trim());
				read.add(each);
				// The widest row sets the column count of the whole grid.
				c = csv_cells.length > c ? csv_cells.length : c;
				r++;
			}
		} catch (Exception err) {
			throw new GdxRuntimeException("csv data set parse error : " + csvdsFile.path(), err);
		} finally {
			StreamUtils.closeQuietly(buff);
		}

		// An empty file has r = 0 and is rejected. A file of only blank lines passes, because each
		// blank line counts as one cell.
		if (r < 1 || c < 1) throw new GdxRuntimeException("csv data set is not valid : " + csvdsFile.path());

		rows = r;
		cols = c;

		grid = new String[r][c];
		for (int grid_r = 0; grid_r < read.size; grid_r++) {
			Array<String> each_row = read.get(grid_r);
			for (int grid_c = 0; grid_c < each_row.size; grid_c++) {
				grid[grid_r][grid_c] = each_row.get(grid_c);
			}
		}

	}

	public BufferedReader normalReader(FileHandle csvdsFile) {
		// Decodes with the platform default charset.
		return new BufferedReader(new InputStreamReader(csvdsFile.read()), 64);
	}

	public BufferedReader binaryReader(FileHandle csvdsFile) {
		// Reads the whole file through the handle, so when the global Files is the decoding
		// wrapper, the bytes are decoded before inflation.
		byte[] compressed = csvdsFile.readBytes();

		byte[] buff = new byte[4096];
		Inflater inflater = new Inflater();
		inflater.setInput(compressed);
		ByteArrayOutputStream out = new ByteArrayOutputStream(compressed.length);
		try {
			// Inflates in 4 KB chunks until the zlib stream reports its end; the output buffer
			// grows beyond its initial compressed-size capacity as needed.
			while (!inflater.finished()) {
				int readBSize = inflater.inflate(buff);
				out.write(buff, 0, readBSize);
			}
		} catch (DataFormatException err) {
			throw new GdxRuntimeException("csv data set binary reader error : " + csvdsFile.path(), err);
		} finally {
			// Frees the Inflater's native memory on both success and failure.
			inflater.end();
			StreamUtils.closeQuietly(out);
		}
		byte[] inflated = out.toByteArray();
		StreamUtils.closeQuietly(out);

		return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(inflated)), 64);
	}

	/** 获取 行r 列c 中的数据, 如果 行r 或 列c 小于 0 将获取不到数据 */
	public String getCell(int r, int c) {
		// Checks run in order: a negative index returns null, and an index past the grid returns
		// "".
		if (r < 0 || c < 0) return null;
		else if (r >= rows) return "";
		else if (c >= cols) return "";
		String value = grid[r][c];
		return value == null ? "" : value;
	}

	/** 获取 行r 列c 中的 int 数据 */
	public int getInteger(int r, int c) {
		// A blank cell throws NumberFormatException; a negative index passes null, which also
		// throws NumberFormatException.
		return Integer.valueOf(getCell(r, c));
	}

	/** 获取 行r 列c 中的 float 数据 */
	public float getFloat(int r, int c) {
		return Float.valueOf(getCell(r, c));
	}

	/** 获取 行r 列c 中的 boolean 数据 */
	public boolean getBoolean(int r, int c) {
		// Returns true only for "true" in any letter case; blank, null and other text all give
		// false.
		return Boolean.valueOf(getCell(r, c));
	}

	/** 获取 行r 列c 中的 long 数据 */
	public long getLong(int r, int c) {
		return Long.valueOf(getCell(r, c));
	}

	public String getString(int r, int c) {
		return getCell(r, c);
	}

	/** 获取 rows 值 */
	public int getRows() {
		return rows;
	}

	/** 获取 cols 值 */
	public int getCols() {
		return cols;
	}

}
