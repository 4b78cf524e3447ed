package com.galdedex.beatzombie.utils;

import java.io.IOException;
import java.io.InputStream;

/** 自定义解密的 IO 输入流，对读取到的每一个字节进行解密 */
public class AssetsFilesInputStream extends InputStream {

	private final InputStream reallyInputStream; // 真实流
	private final byte[] cryptograph; // 密钥
	/**
	 * Offset from the start of the stream; it picks the decoding rule. It must advance exactly
	 * once per byte read or skipped, or every later byte decodes wrongly.
	 */
	private long currentReadByteSite; // 当前读取位置

	/** mark(int): 标记流位置;
	 * <br>markReadlimitSite(long): 标记的流位置;
	 * <br>markReadlimit(int): 标记后允许的读取字节限制. 超过该字节数可能会 reset 失败 */
	private long markReadlimitSite;
	private int markReadlimit;

	/** 构造函数
	 * @param baseInputStream 被自定义解密的真实数据流
	 * @param cryptograph 密钥，为 null 时不解密 */
	public AssetsFilesInputStream(InputStream baseInputStream, byte[] cryptograph) {
		this.reallyInputStream = baseInputStream;
		this.cryptograph = cryptograph;
		currentReadByteSite = 0;
		markReadlimitSite = 0;
		markReadlimit = 0;
	}

	/** 读取数据对数据进行解密，使用异或加密算法<br>
	 * 根据当前 currentReadByteSite%2048 的三角函数 sin(x)*cos(x) 与 (0、1)的比较结果，使用三种不同算法解密 */
	@Override
	public int read() throws IOException {
		int read_int = reallyInputStream.read();
		// Without a key, bytes pass through unchanged and the position is not tracked.
		if (cryptograph == null) return read_int;
		// End of stream returns before the position advances, so the key sequence never shifts.
		if (read_int == -1) return -1;
		// The rule repeats every 2048 bytes; site is always in 0 to 2047.
		int site = (int)(currentReadByteSite % 2048); // 2048 是加密区间
		// XOR undoes itself, so the same value per position serves for encoding and decoding. The
		// value of sin·cos at the position chooses which one applies.
		double sin_mul_cos_x = Math.sin(site) * Math.cos(site);
		if (sin_mul_cos_x < 0) read_int ^= cryptograph[site % cryptograph.length];
		else if (sin_mul_cos_x > 1) read_int ^= (int)Math.pow(Math.PI * site, Math.E * site);
		else read_int ^= (int)(8.539734222673566 * site);
		currentReadByteSite++;
		// Only the low 8 bits are the byte; the key byte is signed and the linear term passes 255.
		return read_int & 0xFF;
	}

	@Override
	public int read(byte[] b) throws IOException {
		int read_size = reallyInputStream.read(b);
		if (cryptograph != null) {
			// read_size is -1 at end of stream, so the loop then runs zero times. The position
			// sequence matches read(), so mixing the read methods decodes consistently.
			for (int read_bsize = 0; read_bsize < read_size; read_bsize++) {
				int site = (int)(currentReadByteSite % 2048); // 2048 是加密区间
				double sin_mul_cos_x = Math.sin(site) * Math.cos(site);
				if (sin_mul_cos_x < 0) b[read_bsize] ^= cryptograph[site % cryptograph.length];
				else if (sin_mul_cos_x > 1) b[read_bsize] ^= (int)Math.pow(Math.PI * site, Math.E * site);
				else b[read_bsize] ^= (int)(8.539734222673566 * site);
				currentReadByteSite++;
			}
		}
		return read_size;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int read_size = reallyInputStream.read(b, off, len);
		if (cryptograph != null) {
			for (int read_bsize = 0; read_bsize < read_size; read_bsize++) {
				int site = (int)(currentReadByteSite % 2048); // 2048 是加密区间
				double sin_mul_cos_x = Math.sin(site) * Math.cos(site);
				// Only the bytes actually filled, starting at off, are decoded; the rest of b is
				// untouched.
				if (sin_mul_cos_x < 0) b[off + read_bsize] ^= cryptograph[site % cryptograph.length];
				else if (sin_mul_cos_x > 1) b[off + read_bsize] ^= (int)Math.pow(Math.PI * site, Math.E * site);
				else b[off + read_bsize] ^= (int)(8.539734222673566 * site);
				currentReadByteSite++;
			}
		}
		return read_size;
	}

	@Override
	public long skip(long n) throws IOException {
		long skip_size = reallyInputStream.skip(n);
		// Skipped bytes still advance the position, so later bytes get their own key values.
		currentReadByteSite += skip_size;
		return skip_size;
	}

	@Override
	public int available() throws IOException {
		return reallyInputStream.available();
	}

	@Override
	public void close() throws IOException {
		reallyInputStream.close();
		currentReadByteSite = 0;
		markReadlimitSite = 0;
		markReadlimit = 0;
	}

	@Override
	public synchronized void mark(int readlimit) {
		markReadlimit = readlimit;
		reallyInputStream.mark(markReadlimit);
		// The position is saved so reset can bring it back in step with the wrapped stream.
		markReadlimitSite = currentReadByteSite;
	}

	@Override
	public synchronized void reset() throws IOException {
		// 在进行 reset 容错判断，通过判断 read 数据流位置与 mark(int) 传递的 readlimit 参数，标记位置比较来确定是否应该 reset
		reallyInputStream.reset();
		// The position is restored only if no more than readlimit bytes were consumed since mark.
		if (markReadlimitSite + markReadlimit >= currentReadByteSite) {
			// reset 成功; the mark stays, so a later reset returns to it again.
			currentReadByteSite = markReadlimitSite;
		}
	}

	@Override
	public boolean markSupported() {
		return reallyInputStream.markSupported();
	}

}
