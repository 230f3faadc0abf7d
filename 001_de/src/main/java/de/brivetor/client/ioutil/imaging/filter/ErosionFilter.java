package de.brivetor.client.ioutil.imaging.filter;

import de.brivetor.client.ioutil.imaging.colorspace.MonochromeMinIsWhiteColorModel;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Morphological erosion for 1-bit and 8-bit images. The result is always a new image, and the
 * source image is only read.
 */
public class ErosionFilter implements Filter {
	
	int kernelSize;
	
	/**
	 * filter dispatches only on kernel sizes 3 and 5; any other value throws there.
	 */
	public ErosionFilter(final int kernelSize) {
		this.kernelSize = kernelSize;
	}
	
	@Override
	public BufferedImage filter(final BufferedImage source) {
		// Only 1-bit and 8-bit pixel sizes are accepted. Any other depth throws before the kernel
		// size is checked.
		final int bitsPerPixel = source.getColorModel().getPixelSize();
		int key = kernelSize;
		switch (bitsPerPixel) {
		case 1:
			key += 1000;
			break;
		case 8:
			key += 8000;
			break;
		default:
			throw new IllegalArgumentException("unsupported color model");
		}
		// The depth offset and the kernel size add into one key, so a single switch picks the
		// routine. For example, a 1-bit image with kernel 3 gives 1000 + 3 = 1003, and an 8-bit
		// image with kernel 5 gives 8005. Any other kernel size lands in the default branch.
		switch (key) {
		case 1003:
			return erodeMonochrome3(source);
		case 1005:
			return erodeMonochrome5(source);
		case 8003:
			return erodeGray3(source);
		case 8005:
			return erodeGray5(source);
		default:
			throw new IllegalArgumentException("unsupported kernel size");
		}
	}
	
	/**
	 * Grayscale erosion: each inner pixel becomes the smallest value in its 3x3 neighbourhood.
	 * Darker values therefore spread by one pixel. The border rows and columns are copied
	 * unchanged. Row 2 is read up front, so the image needs at least 3 rows.
	 */
	private BufferedImage erodeGray3(final BufferedImage source) {
		final int h = source.getHeight();
		final int w = source.getWidth();
		BufferedImage target = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
		// Passing null makes the raster allocate a fresh array for each row. The window arrays
		// therefore never alias each other or targetRow.
		byte[] sourceRowM1 = (byte[])source.getRaster().getDataElements(0, 0, w, 1, null);
		byte[] sourceRow = (byte[])source.getRaster().getDataElements(0, 1, w, 1, null);
		byte[] sourceRowP1 = (byte[])source.getRaster().getDataElements(0, 2, w, 1, null);
		byte[] targetRow = new byte[sourceRow.length];
		// The top row has no row above it, so it is copied as is.
		target.getRaster().setDataElements(0, 0, w, 1, sourceRowM1);
		for (int row = 1; row < h - 1; row++) {
			// column 0 (left) remains unchanged
			targetRow[0] = sourceRow[0];
			for (int col = 1; col < w - 1; col++)
				targetRow[col] = unsignedMin(
						sourceRowM1[col - 1],
						sourceRowM1[col],
						sourceRowM1[col + 1],
						sourceRow[col - 1],
						sourceRow[col],
						sourceRow[col + 1],
						sourceRowP1[col - 1],
						sourceRowP1[col],
						sourceRowP1[col + 1]);
			// column w - 1 (right) remains unchanged
			targetRow[w - 1] = sourceRow[w - 1];
			target.getRaster().setDataElements(0, row, w, 1, targetRow);
			// The window slides by swapping references, not contents. Each source row is read from
			// the raster exactly once.
			sourceRowM1 = sourceRow;
			sourceRow = sourceRowP1;
			// On the last iteration row + 2 equals h, so the guard stops a read past the bottom.
			// sourceRowP1 then still holds row h - 1.
			if (row + 2 < h)
				sourceRowP1 = (byte[])source.getRaster().getDataElements(0, row + 2, w, 1, null);
		}
		// Here sourceRowP1 is the bottom row h - 1, copied unchanged just like the top row.
		target.getRaster().setDataElements(0, h - 1, w, 1, sourceRowP1);
		return target;
	}
	
	/**
	 * This is the 5x5 variant of erodeGray3. It keeps a two-pixel unchanged border on each side
	 * and needs at least 5 rows.
	 */
	private BufferedImage erodeGray5(final BufferedImage source) {
		final int h = source.getHeight();
		final int w = source.getWidth();
		BufferedImage target = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
		byte[] sourceRowM2 = (byte[])source.getRaster().getDataElements(0, 0, w, 1, null);
		byte[] sourceRowM1 = (byte[])source.getRaster().getDataElements(0, 1, w, 1, null);
		byte[] sourceRow = (byte[])source.getRaster().getDataElements(0, 2, w, 1, null);
		byte[] sourceRowP1 = (byte[])source.getRaster().getDataElements(0, 3, w, 1, null);
		byte[] sourceRowP2 = (byte[])source.getRaster().getDataElements(0, 4, w, 1, null);
		byte[] targetRow = new byte[sourceRow.length];
		target.getRaster().setDataElements(0, 0, w, 1, sourceRowM2);
		target.getRaster().setDataElements(0, 1, w, 1, sourceRowM1);
		for (int row = 2; row < h - 2; row++) {
			// columns 0 and 1 (left) remain unchanged
			targetRow[0] = sourceRow[0];
			targetRow[1] = sourceRow[1];
			for (int col = 2; col < w - 2; col++)
				targetRow[col] = unsignedMin(
						sourceRowM2[col - 2],
						sourceRowM2[col - 1],
						sourceRowM2[col],
						sourceRowM2[col + 1],
						sourceRowM2[col + 2],
						sourceRowM1[col - 2],
						sourceRowM1[col - 1],
						sourceRowM1[col],
						sourceRowM1[col + 1],
						sourceRowM1[col + 2],
						sourceRow[col - 2],
						sourceRow[col - 1],
						sourceRow[col],
						sourceRow[col + 1],
						sourceRow[col + 2],
						sourceRowP1[col - 2],
						sourceRowP1[col - 1],
						sourceRowP1[col],
						sourceRowP1[col + 1],
						sourceRowP1[col + 2],
						sourceRowP2[col - 2],
						sourceRowP2[col - 1],
						sourceRowP2[col],
						sourceRowP2[col + 1],
						sourceRowP2[col + 2]);
			// columns w - 2 and w - 1 (right) remain unchanged
			targetRow[w - 2] = sourceRow[w - 2];
			targetRow[w - 1] = sourceRow[w - 1];
			target.getRaster().setDataElements(0, row, w, 1, targetRow);
			sourceRowM2 = sourceRowM1;
			sourceRowM1 = sourceRow;
			sourceRow = sourceRowP1;
			sourceRowP1 = sourceRowP2;
			// The guard keeps sourceRowP2 on the last row once row + 3 reaches h. The last two
			// source rows then sit in sourceRow and sourceRowP1 for the copies below.
			if (row + 3 < h)
				sourceRowP2 = (byte[])source.getRaster().getDataElements(0, row + 3, w, 1, null);
		}
		target.getRaster().setDataElements(0, h - 2, w, 1, sourceRow);
		target.getRaster().setDataElements(0, h - 1, w, 1, sourceRowP1);
		return target;
	}
	
	/**
	 * Java bytes are signed, so each value is masked to 0..255 before comparing. Without the mask,
	 * 0xff would read as -1 and win as the minimum over every darker value. The array must hold at
	 * least one element, since array[0] is read unconditionally.
	 */
	static byte unsignedMin(final byte... array) {
		int min = array[0] & 0xff;
		for (int i = 1; i < array.length; i++) {
			final int next = array[i] & 0xff;
			if (next < min)
				min = next;
		}
		// The minimum is at most 255, so the narrowing cast gives back the same unsigned bit
		// pattern.
		return (byte)min;
	}
	
	/**
	 * Reads the packed 1-bit row y, with 8 pixels per byte and the leftmost pixel in bit 0x80.
	 */
	private byte[] getBytesOfRow(final DataBufferByte buffer, final int w, final int y) {
		// Integer division automatically floors. 
		final int byteOffset = y * (((w + 7) & ~7) / 8);
		// Least multiple of 8 not less then w is ((w + 7) / 8) * 8).
		final int bytesInRow = ((w + 7) & ~7) / 8;
		byte[] data = buffer.getData();
		byte[] row = new byte[bytesInRow];
		for (int i = 0; i < bytesInRow; i++)
			row[i] = data[byteOffset + i];
		return row;
	}
	
	/**
	 * Bits are ORed into the buffer rather than assigned. The target image is freshly created and
	 * all zero, and each row is written once, so the OR leaves exactly the row's bits.
	 */
	private void setBytesOfRow(final DataBufferByte buffer, final int w, final int y, final byte[] row) {
		// Integer division automatically floors. 
		final int byteOffset = y * (((w + 7) & ~7) / 8);
		// Least multiple of 8 not less then w is ((w + 7) / 8) * 8).
		final int bytesInRow = ((w + 7) & ~7) / 8;
		byte[] data = buffer.getData();
		for (int i = 0; i < bytesInRow; i++)
			data[byteOffset + i] |= row[i];
	}
	
	/**
	 * Binary erosion on packed bits. A set bit survives only if all nine bits of its 3x3
	 * neighbourhood are set. Whole bytes are handled at once, and only the edge bits of a byte
	 * need a neighbouring byte. The leftmost and rightmost pixels, plus the top and bottom rows,
	 * are copied unchanged.
	 */
	private BufferedImage erodeMonochrome3(final BufferedImage source) {
		final int h = source.getHeight();
		final int w = source.getWidth();
		// The target is always packed 1-bit with this colour model, whatever the source's own
		// colour model is.
		BufferedImage target = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY, MonochromeMinIsWhiteColorModel.getInstance());
		DataBufferByte sourceData = (DataBufferByte)source.getRaster().getDataBuffer();
		DataBufferByte targetData = (DataBufferByte)target.getRaster().getDataBuffer();
		byte[] sourceRowM1 = getBytesOfRow(sourceData, w, 0);
		byte[] sourceRow = getBytesOfRow(sourceData, w, 1);
		byte[] sourceRowP1 = getBytesOfRow(sourceData, w, 2);
		// All window rows share this length because they come from the same w.
		final int bytesInRow = sourceRow.length;
		byte[] targetRow = new byte[bytesInRow];
		setBytesOfRow(targetData, w, 0, sourceRowM1);
		for (int row = 1; row < h - 1; row++) {
			// 0th byte: first pixel is copied, the other 7 are eroded
			targetRow[0] = erode7BitsR(0, sourceRowM1, sourceRow, sourceRowP1);
			// Bit 0x80 of byte 0 is the image's leftmost pixel. erode7BitsR leaves it zero because
			// it has no byte to its left, so the source bit is copied in as the border.
			targetRow[0] |= sourceRow[0] & 0x80;
			// Bytes 0 and bytesInRow - 1 are excluded because their edge bits would index outside
			// the row arrays. They are handled by the 7-bit helpers instead.
			for (int i = 1; i < bytesInRow - 1; i++) {
				// all pixels eroded by default
				targetRow[i] = 0;
				// 7th pixel (bit mask 0x1, 0x80): neighbouring pixels are the last
				// one (0x1) of byte i-1 and the second one (0x40) of byte i
				if ((sourceRowM1[i - 1] & 0x1) == 0x1 && (sourceRowM1[i] & 0xc0) == 0xc0
						&& (sourceRow[i - 1] & 0x1) == 0x1 && (sourceRow[i] & 0xc0) == 0xc0
						&& (sourceRowP1[i - 1] & 0x1) == 0x1 && (sourceRowP1[i] & 0xc0) == 0xc0)
					targetRow[i] |= 0x80;
				// 6th pixel (bit mask 0x2, 0x40) survives if, in byte i, bit masks (0xe0, 0xe0)
				// are set
				if ((sourceRowM1[i] & 0xe0) == 0xe0 && (sourceRow[i] & 0xe0) == 0xe0
						&& (sourceRowP1[i] & 0xe0) == 0xe0)
					targetRow[i] |= 0x40;
				// 5th pixel (bit mask 0x4, 0x20) survives if, in byte i, bit masks (0x70, 0x70)
				// are set
				if ((sourceRowM1[i] & 0x70) == 0x70 && (sourceRow[i] & 0x70) == 0x70
						&& (sourceRowP1[i] & 0x70) == 0x70)
					targetRow[i] |= 0x20;
				// 4th pixel (bit mask 0x8, 0x10) survives if, in byte i, bit masks (0x38, 0x38)
				// are set
				if ((sourceRowM1[i] & 0x38) == 0x38 && (sourceRow[i] & 0x38) == 0x38
						&& (sourceRowP1[i] & 0x38) == 0x38)
					targetRow[i] |= 0x10;
				// 3rd pixel (bit mask 0x10, 0x8) survives if, in byte i, bit masks (0x1c, 0x1c)
				// are set
				if ((sourceRowM1[i] & 0x1c) == 0x1c && (sourceRow[i] & 0x1c) == 0x1c
						&& (sourceRowP1[i] & 0x1c) == 0x1c)
					targetRow[i] |= 0x8;
				// 2nd pixel (bit mask 0x20, 0x4) survives if, in byte i, bit masks (0xe, 0xe)
				// are set
				if ((sourceRowM1[i] & 0xe) == 0xe && (sourceRow[i] & 0xe) == 0xe
						&& (sourceRowP1[i] & 0xe) == 0xe)
					targetRow[i] |= 0x4;
				// 1st pixel (bit mask 0x40, 0x2) survives if, in byte i, bit masks (0x7, 0x7)
				// are set
				if ((sourceRowM1[i] & 0x7) == 0x7 && (sourceRow[i] & 0x7) == 0x7
						&& (sourceRowP1[i] & 0x7) == 0x7)
					targetRow[i] |= 0x2;
				// 0th pixel (bit mask 0x80, 0x1) survives if, in byte i, bit masks (0x3, 0x3)
				// are set, as well as the first pixel of byte i+1
				if ((sourceRowM1[i] & 0x3) == 0x3 && (sourceRowM1[i + 1] & 0x80) == 0x80
						&& (sourceRow[i] & 0x3) == 0x3 && (sourceRow[i + 1] & 0x80) == 0x80
						&& (sourceRowP1[i] & 0x3) == 0x3 && (sourceRowP1[i + 1] & 0x80) == 0x80)
					targetRow[i] |= 0x1;
			}
			// last byte: last pixel is copied, the other 7 are eroded
			targetRow[bytesInRow - 1] = erode7BitsL(bytesInRow - 1, sourceRowM1, sourceRow, sourceRowP1);
			// Bit 0x1 of the last byte is the rightmost stored pixel, copied as the border.
			// erode7BitsL leaves it zero because there is no byte idx + 1.
			targetRow[bytesInRow - 1] |= sourceRow[bytesInRow - 1] & 0x1;
			setBytesOfRow(targetData, w, row, targetRow);
			sourceRowM1 = sourceRow;
			sourceRow = sourceRowP1;
			if (row + 2 < h)
				sourceRowP1 = getBytesOfRow(sourceData, w, row + 2);
		}
		// After the loop sourceRowP1 holds the bottom row, copied unchanged.
		setBytesOfRow(targetData, w, h - 1, sourceRowP1);
		return target;
	}
	
	/**
	 * This is the 5x5 variant of erodeMonochrome3. A set bit survives only if all 25 bits of its
	 * neighbourhood are set. Two pixels on each side, and the top two rows, are copied unchanged.
	 */
	private BufferedImage erodeMonochrome5(final BufferedImage source) {
		final int h = source.getHeight();
		final int w = source.getWidth();
		BufferedImage target = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY, MonochromeMinIsWhiteColorModel.getInstance());
		DataBufferByte sourceData = (DataBufferByte)source.getRaster().getDataBuffer();
		DataBufferByte targetData = (DataBufferByte)target.getRaster().getDataBuffer();
		byte[] sourceRowM2 = getBytesOfRow(sourceData, w, 0);
		byte[] sourceRowM1 = getBytesOfRow(sourceData, w, 1);
		byte[] sourceRow = getBytesOfRow(sourceData, w, 2);
		byte[] sourceRowP1 = getBytesOfRow(sourceData, w, 3);
		byte[] sourceRowP2 = getBytesOfRow(sourceData, w, 4);
		final int bytesInRow = sourceRow.length;
		byte[] targetRow = new byte[bytesInRow];
		setBytesOfRow(targetData, w, 0, sourceRowM2);
		setBytesOfRow(targetData, w, 1, sourceRowM1);
		for (int row = 2; row < h - 2; row++) {
			// 0th byte: first 2 pixels are copied, the other 6 are eroded
			targetRow[0] = erode6BitsR(0, sourceRowM2, sourceRowM1, sourceRow, sourceRowP1, sourceRowP2);
			// Mask 0xc0 covers the two leftmost pixels, which erode6BitsR leaves zero.
			targetRow[0] |= sourceRow[0] & 0xc0;
			for (int i = 1; i < bytesInRow - 1; i++) {
				// all pixels eroded by default
				targetRow[i] = 0;
				// 7th pixel (bit mask 0x1, 0x80) survives if, in bytes i-1 and i, bit masks
				// (0x3, 0xe0) are set in all five rows
				if ((sourceRowM2[i - 1] & 0x3) == 0x3 && (sourceRowM2[i] & 0xe0) == 0xe0
						&& (sourceRowM1[i - 1] & 0x3) == 0x3 && (sourceRowM1[i] & 0xe0) == 0xe0
						&& (sourceRow[i - 1] & 0x3) == 0x3 && (sourceRow[i] & 0xe0) == 0xe0
						&& (sourceRowP1[i - 1] & 0x3) == 0x3 && (sourceRowP1[i] & 0xe0) == 0xe0
						&& (sourceRowP2[i - 1] & 0x3) == 0x3 && (sourceRowP2[i] & 0xe0) == 0xe0)
					targetRow[i] |= 0x80;
				// 6th pixel (bit mask 0x2, 0x40) survives if, in bytes i-1 and i, bit masks
				// (0x1, 0xf0) are set in all five rows
				if ((sourceRowM2[i - 1] & 0x1) == 0x1 && (sourceRowM2[i] & 0xf0) == 0xf0
						&& (sourceRowM1[i - 1] & 0x1) == 0x1 && (sourceRowM1[i] & 0xf0) == 0xf0
						&& (sourceRow[i - 1] & 0x1) == 0x1 && (sourceRow[i] & 0xf0) == 0xf0
						&& (sourceRowP1[i - 1] & 0x1) == 0x1 && (sourceRowP1[i] & 0xf0) == 0xf0
						&& (sourceRowP2[i - 1] & 0x1) == 0x1 && (sourceRowP2[i] & 0xf0) == 0xf0)
					targetRow[i] |= 0x40;
				// 5th pixel (bit mask 0x4, 0x20) survives if, in byte i, bit masks (0xf8, 0xf8, 0xf8,
				// 0xf8, 0xf8) are set
				if ((sourceRowM2[i] & 0xf8) == 0xf8 && (sourceRowM1[i] & 0xf8) == 0xf8
						&& (sourceRow[i] & 0xf8) == 0xf8 && (sourceRowP1[i] & 0xf8) == 0xf8
						&& (sourceRowP2[i] & 0xf8) == 0xf8)
					targetRow[i] |= 0x20;
				// 4th pixel (bit mask 0x8, 0x10) survives if, in byte i, bit masks (0x7c, 0x7c, 0x7c,
				// 0x7c, 0x7c) are set
				if ((sourceRowM2[i] & 0x7c) == 0x7c && (sourceRowM1[i] & 0x7c) == 0x7c
						&& (sourceRow[i] & 0x7c) == 0x7c && (sourceRowP1[i] & 0x7c) == 0x7c
						&& (sourceRowP2[i] & 0x7c) == 0x7c)
					targetRow[i] |= 0x10;
				// 3rd pixel (bit mask 0x10, 0x8) survives if, in byte i, bit masks (0x3e, 0x3e, 0x3e,
				// 0x3e, 0x3e) are set
				if ((sourceRowM2[i] & 0x3e) == 0x3e && (sourceRowM1[i] & 0x3e) == 0x3e
						&& (sourceRow[i] & 0x3e) == 0x3e && (sourceRowP1[i] & 0x3e) == 0x3e
						&& (sourceRowP2[i] & 0x3e) == 0x3e)
					targetRow[i] |= 0x8;
				// 2nd pixel (bit mask 0x20, 0x4) survives if, in byte i, bit masks (0x1f, 0x1f, 0x1f,
				// 0x1f, 0x1f) are set
				if ((sourceRowM2[i] & 0x1f) == 0x1f && (sourceRowM1[i] & 0x1f) == 0x1f
						&& (sourceRow[i] & 0x1f) == 0x1f && (sourceRowP1[i] & 0x1f) == 0x1f
						&& (sourceRowP2[i] & 0x1f) == 0x1f)
					targetRow[i] |= 0x4;
				// 1st pixel (bit mask 0x40, 0x2) survives if, in byte i, bit masks (0x0f, 0x0f,
				// 0x0f, 0x0f, 0x0f) are set
				// as well as the first pixel (bit mask 0x80) of byte i+1
				if ((sourceRowM2[i] & 0xf) == 0xf && (sourceRowM2[i + 1] & 0x80) == 0x80
						&& (sourceRowM1[i] & 0xf) == 0xf && (sourceRowM1[i + 1] & 0x80) == 0x80
						&& (sourceRow[i] & 0xf) == 0xf && (sourceRow[i + 1] & 0x80) == 0x80
						&& (sourceRowP1[i] & 0xf) == 0xf && (sourceRowP1[i + 1] & 0x80) == 0x80
						&& (sourceRowP2[i] & 0xf) == 0xf && (sourceRowP2[i + 1] & 0x80) == 0x80)
					targetRow[i] |= 0x2;
				// 0th pixel (bit mask 0x80, 0x1) survives if, in byte i, bit masks (0x07, 0x07,
				// 0x07, 0x07, 0x07) are set
				// as well as the first two pixels (bit mask 0xc0) of byte i+1
				if ((sourceRowM2[i] & 0x7) == 0x7 && (sourceRowM2[i + 1] & 0xc0) == 0xc0
						&& (sourceRowM1[i] & 0x7) == 0x7 && (sourceRowM1[i + 1] & 0xc0) == 0xc0
						&& (sourceRow[i] & 0x7) == 0x7 && (sourceRow[i + 1] & 0xc0) == 0xc0
						&& (sourceRowP1[i] & 0x7) == 0x7 && (sourceRowP1[i + 1] & 0xc0) == 0xc0
						&& (sourceRowP2[i] & 0x7) == 0x7 && (sourceRowP2[i + 1] & 0xc0) == 0xc0)
					targetRow[i] |= 0x1;
			}
			// last byte: last 2 pixels are copied, the other 6 are eroded
			targetRow[bytesInRow - 1] = erode6BitsL(bytesInRow - 1, sourceRowM2, sourceRowM1, sourceRow, sourceRowP1, sourceRowP2);
			// Mask 0x3 covers the two rightmost pixels of the last byte, which erode6BitsL leaves
			// zero.
			targetRow[bytesInRow - 1] |= sourceRow[bytesInRow - 1] & 0x3;
			setBytesOfRow(targetData, w, row, targetRow);
			// The five-row window slides by reference, so each source row is read only once.
			sourceRowM2 = sourceRowM1;
			sourceRowM1 = sourceRow;
			sourceRow = sourceRowP1;
			sourceRowP1 = sourceRowP2;
			if (row + 3 < h)
				sourceRowP2 = getBytesOfRow(sourceData, w, row + 3);
		}
		setBytesOfRow(targetData, w, h - 2, sourceRow);
		setBytesOfRow(targetData, w, h - 1, sourceRowP1);
		return target;
	}
	
	/**
	 * Erodes the last byte of a row using byte idx - 1 on the left, never idx + 1. idx must be at
	 * least 1. Bit 0x1 stays zero for the caller to fill from the source.
	 */
	protected static byte erode7BitsL(final int idx, final byte[] sourceRowM1, final byte[] sourceRow, final byte[] sourceRowP1) {
		byte dest = 0x0;
		// 7th pixel (bit mask 0x1, 0x80) survives if bit mask 0x1 of byte idx-1 and
		// bit mask 0xc0 of byte idx are set
		if ((sourceRowM1[idx - 1] & 0x1) == 0x1 && (sourceRowM1[idx] & 0xc0) == 0xc0
				&& (sourceRow[idx - 1] & 0x1) == 0x1 && (sourceRow[idx] & 0xc0) == 0xc0
				&& (sourceRowP1[idx - 1] & 0x1) == 0x1 && (sourceRowP1[idx] & 0xc0) == 0xc0)
			dest |= 0x80;
		// 6th pixel (bit mask 0x2, 0x40) survives if, in byte idx, bit masks (0xe0,
		// 0xe0) are set
		if ((sourceRowM1[idx] & 0xe0) == 0xe0 && (sourceRow[idx] & 0xe0) == 0xe0
				&& (sourceRowP1[idx] & 0xe0) == 0xe0)
			dest |= 0x40;
		// 5th pixel (bit mask 0x4, 0x20) survives if, in byte idx, bit masks (0x70,
		// 0x70) are set
		if ((sourceRowM1[idx] & 0x70) == 0x70 && (sourceRow[idx] & 0x70) == 0x70
				&& (sourceRowP1[idx] & 0x70) == 0x70)
			dest |= 0x20;
		// 4th pixel (bit mask 0x8, 0x10) survives if, in byte idx, bit masks (0x38,
		// 0x38) are set
		if ((sourceRowM1[idx] & 0x38) == 0x38 && (sourceRow[idx] & 0x38) == 0x38
				&& (sourceRowP1[idx] & 0x38) == 0x38)
			dest |= 0x10;
		// 3rd pixel (bit mask 0x10, 0x8) survives if, in byte idx, bit masks (0x1c,
		// 0x1c) are set
		if ((sourceRowM1[idx] & 0x1c) == 0x1c && (sourceRow[idx] & 0x1c) == 0x1c
				&& (sourceRowP1[idx] & 0x1c) == 0x1c)
			dest |= 0x8;
		// 2nd pixel (bit mask 0x20, 0x4) survives if, in byte idx, bit masks (0xe, 0xe)
		// are set
		if ((sourceRowM1[idx] & 0xe) == 0xe && (sourceRow[idx] & 0xe) == 0xe
				&& (sourceRowP1[idx] & 0xe) == 0xe)
			dest |= 0x4;
		// 1st pixel (bit mask 0x40, 0x2) survives if, in byte idx, bit masks (0x7,
		// 0x7) are set
		if ((sourceRowM1[idx] & 0x7) == 0x7 && (sourceRow[idx] & 0x7) == 0x7
				&& (sourceRowP1[idx] & 0x7) == 0x7)
			dest |= 0x2;
		return dest;
	}
	
	/**
	 * Erodes the first byte of a row using byte idx + 1 on the right, never idx - 1. idx + 1 must
	 * be inside the row. Bit 0x80 stays zero for the caller to fill from the source.
	 */
	protected static byte erode7BitsR(final int idx, final byte[] sourceRowM1, final byte[] sourceRow, final byte[] sourceRowP1) {
		byte dest = 0x0;
		// 6th pixel (bit mask 0x2, 0x40) survives if, in byte idx, bit masks (0xe0,
		// 0xe0) are set
		if ((sourceRowM1[idx] & 0xe0) == 0xe0 && (sourceRow[idx] & 0xe0) == 0xe0
				&& (sourceRowP1[idx] & 0xe0) == 0xe0)
			dest |= 0x40;
		// 5th pixel (bit mask 0x4, 0x20) survives if, in byte idx, bit masks (0x70,
		// 0x70) are set
		if ((sourceRowM1[idx] & 0x70) == 0x70 && (sourceRow[idx] & 0x70) == 0x70
				&& (sourceRowP1[idx] & 0x70) == 0x70)
			dest |= 0x20;
		// 4th pixel (bit mask 0x8, 0x10) survives if, in byte idx, bit masks (0x38,
		// 0x38) are set
		if ((sourceRowM1[idx] & 0x38) == 0x38 && (sourceRow[idx] & 0x38) == 0x38
				&& (sourceRowP1[idx] & 0x38) == 0x38)
			dest |= 0x10;
		// 3rd pixel (bit mask 0x10, 0x8) survives if, in byte idx, bit masks (0x1c,
		// 0x1c) are set
		if ((sourceRowM1[idx] & 0x1c) == 0x1c && (sourceRow[idx] & 0x1c) == 0x1c
				&& (sourceRowP1[idx] & 0x1c) == 0x1c)
			dest |= 0x8;
		// 2nd pixel (bit mask 0x20, 0x4) survives if, in byte idx, bit masks (0xe, 0xe)
		// are set
		if ((sourceRowM1[idx] & 0xe) == 0xe && (sourceRow[idx] & 0xe) == 0xe
				&& (sourceRowP1[idx] & 0xe) == 0xe)
			dest |= 0x4;
		// 1st pixel (bit mask 0x40, 0x2) survives if, in byte idx, bit masks (0x7,
		// 0x7) are set
		if ((sourceRowM1[idx] & 0x7) == 0x7 && (sourceRow[idx] & 0x7) == 0x7
				&& (sourceRowP1[idx] & 0x7) == 0x7)
			dest |= 0x2;
		// 0th pixel (bit mask 0x80, 0x1) survives if, in byte idx, bit masks (0x3,
		// 0x3) are set
		// as well as the first pixel of byte idx+1
		if ((sourceRowM1[idx] & 0x3) == 0x3 && (sourceRowM1[idx + 1] & 0x80) == 0x80
				&& (sourceRow[idx] & 0x3) == 0x3 && (sourceRow[idx + 1] & 0x80) == 0x80
				&& (sourceRowP1[idx] & 0x3) == 0x3 && (sourceRowP1[idx + 1] & 0x80) == 0x80)
			dest |= 0x1;
		return dest;
	}
	
	/**
	 * Erodes the last byte for the 5x5 case. It reaches back into byte idx - 1 for the two
	 * leftmost bits. The two rightmost bits stay zero because they would need byte idx + 1.
	 */
	protected static byte erode6BitsL(final int idx, final byte[] sourceRowM2, final byte[] sourceRowM1, final byte[] sourceRow, final byte[] sourceRowP1, final byte[] sourceRowP2) {
		byte dest = 0x0;
		// 7th pixel (bit mask 0x1, 0x80) survives if, in bytes idx-1 and idx, bit masks
		// (0x3, 0xe0) are set in all five rows
		if ((sourceRowM2[idx - 1] & 0x3) == 0x3 && (sourceRowM2[idx] & 0xe0) == 0xe0
				&& (sourceRowM1[idx - 1] & 0x3) == 0x3 && (sourceRowM1[idx] & 0xe0) == 0xe0
				&& (sourceRow[idx - 1] & 0x3) == 0x3 && (sourceRow[idx] & 0xe0) == 0xe0
				&& (sourceRowP1[idx - 1] & 0x3) == 0x3 && (sourceRowP1[idx] & 0xe0) == 0xe0
				&& (sourceRowP2[idx - 1] & 0x3) == 0x3 && (sourceRowP2[idx] & 0xe0) == 0xe0)
			dest |= 0x80;
		// 6th pixel (bit mask 0x2, 0x40) survives if, in bytes idx-1 and idx, bit masks
		// (0x1, 0xf0) are set in all five rows
		if ((sourceRowM2[idx - 1] & 0x1) == 0x1 && (sourceRowM2[idx] & 0xf0) == 0xf0
				&& (sourceRowM1[idx - 1] & 0x1) == 0x1 && (sourceRowM1[idx] & 0xf0) == 0xf0
				&& (sourceRow[idx - 1] & 0x1) == 0x1 && (sourceRow[idx] & 0xf0) == 0xf0
				&& (sourceRowP1[idx - 1] & 0x1) == 0x1 && (sourceRowP1[idx] & 0xf0) == 0xf0
				&& (sourceRowP2[idx - 1] & 0x1) == 0x1 && (sourceRowP2[idx] & 0xf0) == 0xf0)
			dest |= 0x40;
		// 5th pixel (bit mask 0x4, 0x20) survives if, in byte idx, bit masks (0xf8, 0xf8, 0xf8,
		// 0xf8, 0xf8) are set
		if ((sourceRowM2[idx] & 0xf8) == 0xf8 && (sourceRowM1[idx] & 0xf8) == 0xf8
				&& (sourceRow[idx] & 0xf8) == 0xf8 && (sourceRowP1[idx] & 0xf8) == 0xf8
				&& (sourceRowP2[idx] & 0xf8) == 0xf8)
			dest |= 0x20;
		// 4th pixel (bit mask 0x8, 0x10) survives if, in byte idx, bit masks (0x7c, 0x7c, 0x7c,
		// 0x7c, 0x7c) are set
		if ((sourceRowM2[idx] & 0x7c) == 0x7c && (sourceRowM1[idx] & 0x7c) == 0x7c
				&& (sourceRow[idx] & 0x7c) == 0x7c && (sourceRowP1[idx] & 0x7c) == 0x7c
				&& (sourceRowP2[idx] & 0x7c) == 0x7c)
			dest |= 0x10;
		// 3rd pixel (bit mask 0x10, 0x8) survives if, in byte idx, bit masks (0x3e, 0x3e, 0x3e,
		// 0x3e, 0x3e) are set
		if ((sourceRowM2[idx] & 0x3e) == 0x3e && (sourceRowM1[idx] & 0x3e) == 0x3e
				&& (sourceRow[idx] & 0x3e) == 0x3e && (sourceRowP1[idx] & 0x3e) == 0x3e
				&& (sourceRowP2[idx] & 0x3e) == 0x3e)
			dest |= 0x8;
		// 2nd pixel (bit mask 0x20, 0x4) survives if, in byte idx, bit masks (0x1f, 0x1f, 0x1f,
		// 0x1f, 0x1f) are set
		if ((sourceRowM2[idx] & 0x1f) == 0x1f && (sourceRowM1[idx] & 0x1f) == 0x1f
				&& (sourceRow[idx] & 0x1f) == 0x1f && (sourceRowP1[idx] & 0x1f) == 0x1f
				&& (sourceRowP2[idx] & 0x1f) == 0x1f)
			dest |= 0x4;
		// 1st pixel (bit mask 0x40, 0x2) remains zero; has to "see" the first pixel of idx+1
		// 0th pixel (bit mask 0x80, 0x1) remains zero; has to "see" the first two pixels of idx+1
		return dest;
	}
	
	/**
	 * Erodes the first byte for the 5x5 case. It reaches into byte idx + 1 for the two rightmost
	 * bits. The two leftmost bits stay zero because they would need byte idx - 1.
	 */
	protected static byte erode6BitsR(final int idx, final byte[] sourceRowM2, final byte[] sourceRowM1, final byte[] sourceRow, final byte[] sourceRowP1, final byte[] sourceRowP2) {
		byte dest = 0x0;
		// 7th pixel (bit mask 0x1, 0x80) remains zero; has to "see" byte idx-1
		// 6th pixel (bit mask 0x2, 0x40) remains zero; has to "see" byte idx-1
		// 5th pixel (bit mask 0x4, 0x20) survives if, in byte idx, bit masks (0xf8, 0xf8, 0xf8,
		// 0xf8, 0xf8) are set
		if ((sourceRowM2[idx] & 0xf8) == 0xf8 && (sourceRowM1[idx] & 0xf8) == 0xf8
				&& (sourceRow[idx] & 0xf8) == 0xf8 && (sourceRowP1[idx] & 0xf8) == 0xf8
				&& (sourceRowP2[idx] & 0xf8) == 0xf8)
			dest |= 0x20;
		// 4th pixel (bit mask 0x8, 0x10) survives if, in byte idx, bit masks (0x7c, 0x7c, 0x7c,
		// 0x7c, 0x7c) are set
		if ((sourceRowM2[idx] & 0x7c) == 0x7c && (sourceRowM1[idx] & 0x7c) == 0x7c
				&& (sourceRow[idx] & 0x7c) == 0x7c && (sourceRowP1[idx] & 0x7c) == 0x7c
				&& (sourceRowP2[idx] & 0x7c) == 0x7c)
			dest |= 0x10;
		// 3rd pixel (bit mask 0x10, 0x8) survives if, in byte idx, bit masks (0x3e, 0x3e, 0x3e,
		// 0x3e, 0x3e) are set
		if ((sourceRowM2[idx] & 0x3e) == 0x3e && (sourceRowM1[idx] & 0x3e) == 0x3e
				&& (sourceRow[idx] & 0x3e) == 0x3e && (sourceRowP1[idx] & 0x3e) == 0x3e
				&& (sourceRowP2[idx] & 0x3e) == 0x3e)
			dest |= 0x8;
		// 2nd pixel (bit mask 0x20, 0x4) survives if, in byte idx, bit masks (0x1f, 0x1f, 0x1f,
		// 0x1f, 0x1f) are set
		if ((sourceRowM2[idx] & 0x1f) == 0x1f && (sourceRowM1[idx] & 0x1f) == 0x1f
				&& (sourceRow[idx] & 0x1f) == 0x1f && (sourceRowP1[idx] & 0x1f) == 0x1f
				&& (sourceRowP2[idx] & 0x1f) == 0x1f)
			dest |= 0x4;
		// 1st pixel (bit mask 0x40, 0x2) survives if, in byte idx, bit masks (0x0f, 0x0f, 0x0f,
		// 0x0f, 0x0f) are set, as well as the first pixel of byte idx+1
		if ((sourceRowM2[idx] & 0xf) == 0xf && (sourceRowM2[idx + 1] & 0x80) == 0x80
				&& (sourceRowM1[idx] & 0xf) == 0xf && (sourceRowM1[idx + 1] & 0x80) == 0x80
				&& (sourceRow[idx] & 0xf) == 0xf && (sourceRow[idx + 1] & 0x80) == 0x80
				&& (sourceRowP1[idx] & 0xf) == 0xf && (sourceRowP1[idx + 1] & 0x80) == 0x80
				&& (sourceRowP2[idx] & 0xf) == 0xf && (sourceRowP2[idx + 1] & 0x80) == 0x80)
			dest |= 0x2;
		// 0th pixel (bit mask 0x80, 0x1) survives if, in byte idx, bit masks (0x7, 0x7, 0x7,
		// 0x7, 0x7) are set, as well as the first two pixels of byte idx+1
		if ((sourceRowM2[idx] & 0x7) == 0x7 && (sourceRowM2[idx + 1] & 0xc0) == 0xc0
				&& (sourceRowM1[idx] & 0x7) == 0x7 && (sourceRowM1[idx + 1] & 0xc0) == 0xc0
				&& (sourceRow[idx] & 0x7) == 0x7 && (sourceRow[idx + 1] & 0xc0) == 0xc0
				&& (sourceRowP1[idx] & 0x7) == 0x7 && (sourceRowP1[idx + 1] & 0xc0) == 0xc0
				&& (sourceRowP2[idx] & 0x7) == 0x7 && (sourceRowP2[idx + 1] & 0xc0) == 0xc0)
			dest |= 0x1;
		return dest;
	}
	
}
