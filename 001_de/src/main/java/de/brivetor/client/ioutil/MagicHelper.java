/*
 * Classifies a file as bitmap, TIFF, JPEG or GIF by comparing its leading bytes with fixed
 * signatures. The constructor validates the file and reads its first bytes once into actualMagic.
 * Every later check compares against that cached copy without reading the file again, so an
 * instance reflects the file as it was at construction.
 */
package de.brivetor.client.ioutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.lang3.Validate;

/**
 * This class identifies the magics of a docvariant.
 *
 */
public class MagicHelper
{
  /**
   * Size of the read buffer; no signature below is longer than this, so each signature is compared
   * in full.
   */
  private static final int MAGIC_MAX_LENGTH = 4;
  private static final int[] JPEG_MAGIC = new int[] {
      0xff, 0xd8 };
  private static final int[][] TIFF_MAGIC = new int[][] {
      new int[] { 0x49, 0x49 },
      new int[] { 0x4d, 0x4d } };
  private static final int[] BITMAP_MAGIC = new int[] {
      66, 77 };
  private static final int[] GIF_MAGIC = new int[] {
      71, 73, 70, 56 };
  private final int[] actualMagic;

  public MagicHelper(File documentFile) throws IOException
  {
    Validate.notNull(documentFile, "The document file must not be null");
    Validate.isTrue(documentFile.exists(), "The document file must exist in the filesystem");
    Validate.isTrue(documentFile.isFile(), "The document file must not be a directory");
    actualMagic = readMagic(documentFile);
  }

  /**
   * Reads one buffer of up to four bytes; if the file is shorter, the unread slots stay zero. The
   * finally block closes the stream even when reading throws.
   */
  private int[] readMagic(File documentFile) throws FileNotFoundException, IOException
  {
    FileInputStream fileInputStream = null;

    try
    {
      fileInputStream = new FileInputStream(documentFile);
      byte[] signedMagic = new byte[MAGIC_MAX_LENGTH];
      fileInputStream.read(signedMagic);
      return toUnsigned(signedMagic);
    }
    finally
    {
      if (fileInputStream != null)
      {
        fileInputStream.close();
      }
    }
  }

  public boolean isBitmap() throws IOException
  {
    return hasMagic(BITMAP_MAGIC);
  }

  public boolean isTiff() throws IOException
  {
    return hasMagic(TIFF_MAGIC);
  }

  public boolean isJpeg() throws IOException
  {
    return hasMagic(JPEG_MAGIC);
  }

  public boolean isGif() throws IOException
  {
    return hasMagic(GIF_MAGIC);
  }

  /**
   * True as soon as any alternative matches, which lets TIFF_MAGIC list two accepted prefixes.
   */
  public boolean hasMagic(int[][] expectedMagics) throws IOException
  {
    for (int[] expectedMagic : expectedMagics)
    {
      if (hasMagic(expectedMagic))
      {
        return true;
      }
    }
    return false;
  }

  public boolean hasMagic(int[] expectedMagic) throws IOException
  {
    return isEqualPrefix(expectedMagic, actualMagic);
  }

  /**
   * Compares only over the shorter of the two arrays, so a two-entry signature matches any buffer
   * whose first two values agree with it.
   */
  private boolean isEqualPrefix(int[] expectedMagic, int[] newMagic)
  {
    int minLength = Math.min(expectedMagic.length, newMagic.length);
    for (int i = 0; i < minLength; i++)
    {
      if (expectedMagic[i] != newMagic[i])
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Masking with 0xFF turns a signed byte such as -1 into 255, so signature values above 127 can
   * match.
   */
  private int[] toUnsigned(byte[] signed)
  {
    int[] unsigned = new int[signed.length];
    for (int i = 0; i < signed.length; i++)
      unsigned[i] = (0xFF & (int) signed[i]);
    return unsigned;
  }
}
