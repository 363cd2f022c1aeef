/*
 * Decodes a GIF on a background thread started with start(). readStream reads the header and
 * logical screen, then walks the extension and image blocks. Each image is LZW-decoded by
 * decodeImageData and painted onto one shared screen buffer, after the previous frame's disposal
 * is applied. The buffer then becomes a bitmap appended by addFrame to a linked list of GifFrame.
 * The list is guarded by the object lock, so getImage, getFrameCount and next can run on another
 * thread while decoding goes on. free() sets misFree, which ends the block loop and silences every
 * later callback.
 */
package com.belralin.image;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a GIF (87a/89a) on its own thread into whole-screen frames. Each decoded frame is
 * reported to the action with its 1-based number, the end with -1 (false on a broken file).
 * next() then plays the frames in a loop.
 */
public class GifDecoder extends Thread {
	/**
	 * Buffered wrapper over the caller's stream, closed by run once decoding ends.
	 */
	private DataInputStream min;
	private GifAction maction;
	/**
	 * Singly linked frame list: mfirst is the head, mlast the tail that addFrame appends to, and
	 * mcurrent the cursor that next advances.
	 */
	private GifFrame mfirst = null;
	private GifFrame mlast = null;
	private GifFrame mcurrent = null;
	private int mframeCount = 0;
	/**
	 * volatile so that a free() called on another thread is seen by the decoding loop and the
	 * callback checks.
	 */
	private volatile boolean misFree = false;

	public GifDecoder(byte[] data, GifAction action)
	{
		this(new ByteArrayInputStream(data), action);
	}

	public GifDecoder(InputStream is, GifAction action)
	{
		min = new DataInputStream(new BufferedInputStream(is));
		maction = action;
	}

	/**
	 * Any exception or OutOfMemoryError becomes a failed result; the stream is closed either way.
	 */
	@Override
	public void run()
	{
		boolean ok;
		try {
			ok = readStream();
		} catch (Exception | OutOfMemoryError e) {
			ok = false;
		}
		try {
			min.close();
		} catch (IOException e) {
		}
		if (!misFree)
			maction.parseOk(ok, -1);
	}

	/**
	 * Stops decoding and drops the frames.
	 */
	public synchronized void free()
	{
		misFree = true;
		mfirst = mlast = mcurrent = null;
		mframeCount = 0;
	}

	// the first frame
	public synchronized Bitmap getImage()
	{
		return mfirst == null ? null : mfirst.image;
	}

	public synchronized int getFrameCount()
	{
		return mframeCount;
	}

	// the frame after the last one given, back to the first after the end
	public synchronized GifFrame next()
	{
		// On the first call, or after the tail, this returns mfirst, so frames A, B, C play A, B,
		// C, A, and so on; with no frames it returns null.
		mcurrent = (mcurrent == null || mcurrent.nextFrame == null) ? mfirst : mcurrent.nextFrame;
		return mcurrent;
	}

	/**
	 * The frame is linked under the lock, but the callback runs after the lock is released, with
	 * the new count as the 1-based frame number.
	 */
	private void addFrame(Bitmap image, int delay)
	{
		GifFrame frame = new GifFrame(image, delay);
		synchronized (this) {
			if (mfirst == null)
				mfirst = frame;
			else
				mlast.nextFrame = frame;
			mlast = frame;
			mframeCount++;
		}
		if (!misFree)
			maction.parseOk(true, mframeCount);
	}

	private int readShort() throws IOException
	{
		// Little-endian: the bytes 0x34 0x12 give 0x1234.
		return min.readUnsignedByte() | (min.readUnsignedByte() << 8);
	}

	private int[] readColorTable(int count) throws IOException
	{
		// Each entry is three RGB bytes made opaque ARGB, e.g. ff 80 00 becomes 0xffff8000.
		int[] table = new int[count];
		for (int i = 0; i < count; i++)
			table[i] = 0xff000000 | (min.readUnsignedByte() << 16) | (min.readUnsignedByte() << 8) | min.readUnsignedByte();
		return table;
	}

	// data sub-blocks up to the zero-length terminator
	private byte[] readBlocks() throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int n;
		// A read past the end throws EOFException, which run turns into a failed result.
		while ((n = min.readUnsignedByte()) > 0) {
			byte[] block = new byte[n];
			min.readFully(block);
			out.write(block);
		}
		return out.toByteArray();
	}

	private boolean readStream() throws IOException
	{
		byte[] head = new byte[6];
		min.readFully(head);
		// Only the signature is checked; the 87a/89a version bytes are not.
		if (head[0] != 'G' || head[1] != 'I' || head[2] != 'F')
			return false;
		int width = readShort();
		int height = readShort();
		int packed = min.readUnsignedByte();
		min.skipBytes(2); // background index, aspect ratio
		// Bit 7 flags the table and the low three bits n give 2 << n entries, so n = 7 gives 256.
		int[] globalTable = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : null;

		// Every frame is composited onto this buffer at logical-screen size, so each bitmap is a
		// whole screen.
		int[] screen = new int[width * height];
		int[] saved = null;
		// The graphic control values apply only to the next image and are reset after it.
		int dispose = 0, delay = 0, transIndex = -1;
		int lastDispose = 0, lastX = 0, lastY = 0, lastW = 0, lastH = 0;
		while (!misFree) {
			// read() returns -1 at end of stream, which lands in the final else.
			int code = min.read();
			if (code == 0x21) { // extension
				int label = min.readUnsignedByte();
				if (label == 0xF9) { // graphic control
					min.readUnsignedByte();
					packed = min.readUnsignedByte();
					dispose = (packed >> 2) & 7;
					// The delay is stored in hundredths of a second, so 10 becomes 100 ms.
					delay = readShort() * 10;
					transIndex = min.readUnsignedByte();
					if ((packed & 1) == 0)
						transIndex = -1;
					min.readUnsignedByte();
				} else {
					readBlocks();
				}
			} else if (code == 0x2C) { // image
				int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
				packed = min.readUnsignedByte();
				// A local table overrides the global one; with neither, the file counts as broken.
				int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
				if (table == null)
					return false;
				byte[] pixels = decodeImageData(iw * ih);

				// what the previous frame asked to leave behind: 2 clears its area, 3 restores
				if (lastDispose == 2) {
					for (int y = lastY; y < Math.min(height, lastY + lastH); y++)
						for (int x = lastX; x < Math.min(width, lastX + lastW); x++)
							screen[y * width + x] = 0;
				} else if (lastDispose == 3 && saved != null) {
					System.arraycopy(saved, 0, screen, 0, screen.length);
				}
				// A snapshot is taken before this frame draws, for a restore that disposal 3 asks
				// for before the next frame.
				saved = dispose == 3 ? screen.clone() : null;

				boolean interlace = (packed & 0x40) != 0;
				int pass = 0, line = 0, step = 8;
				for (int i = 0; i < ih; i++) {
					int row = i;
					if (interlace) {
						// rows 0,8,16.. then 4,12.. then 2,6.. then 1,3..
						while (line >= ih && pass < 3) {
							pass++;
							line = 8 >> pass;
							step = pass == 1 ? 8 : 8 >> (pass - 1);
						}
						row = line;
						line += step;
					}
					row += iy;
					// Rows below the screen are skipped; columns are clipped by the inner loop
					// bound.
					if (row >= height)
						continue;
					for (int j = 0; j < iw && ix + j < width; j++) {
						int index = pixels[i * iw + j] & 0xff;
						// Transparent and out-of-table indexes leave the pixel beneath unchanged.
						if (index != transIndex && index < table.length)
							screen[row * width + ix + j] = table[index];
					}
				}
				addFrame(Bitmap.createBitmap(screen, width, height, Bitmap.Config.ARGB_8888), delay);
				// This frame's disposal and rectangle are kept for the cleanup before the next
				// image.
				lastDispose = dispose;
				lastX = ix;
				lastY = iy;
				lastW = iw;
				lastH = ih;
				dispose = 0;
				delay = 0;
				transIndex = -1;
			} else {
				// trailer, or a file cut short after some frames
				return code == 0x3B || mframeCount > 0;
			}
		}
		// This is reached only after free(), and run then makes no callback.
		return true;
	}

	/**
	 * LZW-decodes one image's colour indexes; missing data leaves index 0.
	 */
	private byte[] decodeImageData(int count) throws IOException
	{
		// With a minimum code size of 2: clear is 4, end is 5, the first free code is 6, and codes
		// start at 3 bits.
		int minCodeSize = min.readUnsignedByte();
		byte[] data = readBlocks();
		byte[] pixels = new byte[count];
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		int clear = 1 << minCodeSize;
		int end = clear + 1;
		int avail = clear + 2;
		int codeSize = minCodeSize + 1;
		int mask = (1 << codeSize) - 1;
		for (int c = 0; c < clear; c++)
			suffix[c] = (byte)c;

		int old = -1, first = 0, bits = 0, datum = 0, pos = 0, out = 0, top = 0;
		while (out < count) {
			// Codes are packed least-significant bit first across the bytes.
			while (bits < codeSize && pos < data.length) {
				datum |= (data[pos++] & 0xff) << bits;
				bits += 8;
			}
			// When the data runs out, the remaining pixels stay 0.
			if (bits < codeSize)
				break;
			int code = datum & mask;
			datum >>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minCodeSize + 1;
				mask = (1 << codeSize) - 1;
				avail = clear + 2;
				old = -1;
				continue;
			}
			if (code == end)
				break;
			if (old == -1) {
				pixels[out++] = suffix[code];
				old = first = code;
				continue;
			}
			int in = code;
			// When the code is not yet in the table, its string is the previous string plus that
			// string's first index.
			if (code >= avail) {
				stack[top++] = (byte)first;
				code = old;
			}
			// Walking the prefix chain pushes the suffixes in reverse order.
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte)first;
			// A new entry is old plus first. When avail reaches a power of two, the code width
			// grows: at 3 bits, avail 8 turns mask 7 into 15. The table stops at 4096 entries.
			if (avail < 4096) {
				prefix[avail] = (short)old;
				suffix[avail] = (byte)first;
				avail++;
				if ((avail & mask) == 0 && avail < 4096) {
					codeSize++;
					mask += avail;
				}
			}
			old = in;
			// Popping the stack emits the string in order, never past count.
			while (top > 0 && out < count)
				pixels[out++] = stack[--top];
			top = 0;
		}
		return pixels;
	}
}
