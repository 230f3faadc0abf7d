/*
 * Holds integer codes for TWAIN compression types, file formats, supported page sizes and units,
 * grouped by name prefix. TwainConstantsMap reads every public field through reflection, keeps
 * those starting with a given prefix, and shows the part after the prefix when no translation
 * exists. PageFormat keys its paper sizes by TWSS values, and ScanSourceFactory sets TWUN_INCHES.
 */
package de.brivetor.client.ioutil.newscanner.constants;

public class TwainConstants
{

  /**
   * Codes repeat across groups, so 0 is TWCP_NONE, TWFF_TIFF, TWSS_NONE and TWUN_INCHES at once. A
   * bare int has meaning only together with its group prefix, and that prefix is also how
   * TwainConstantsMap filters the fields.
   */
  public static final int	TWCP_NONE				= 0;
  public static final int	TWCP_PACKBITS			= 1;
  public static final int	TWCP_GROUP31D			= 2;
  public static final int	TWCP_GROUP31DEOL		= 3;
  public static final int	TWCP_GROUP32D			= 4;
  public static final int	TWCP_GROUP4				= 5;
  public static final int	TWCP_JPEG				= 6;
  public static final int	TWCP_LZW				= 7;
  public static final int	TWCP_JBIG				= 8;
  public static final int	TWCP_PNG				= 9;
  public static final int	TWCP_RLE4				= 10;
  public static final int	TWCP_RLE8				= 11;
  public static final int	TWCP_BITFIELDS			= 12;

  // TwFileFormat
  public static final int	TWFF_TIFF				= 0;
  public static final int	TWFF_PICT				= 1;
  public static final int	TWFF_BMP				= 2;
  public static final int	TWFF_XBM				= 3;
  public static final int	TWFF_JFIF				= 4;
  public static final int	TWFF_FPX				= 5;
  public static final int	TWFF_TIFFMULTI			= 6;
  public static final int	TWFF_PNG				= 7;
  public static final int	TWFF_SPIFF				= 8;
  public static final int	TWFF_EXIF				= 9;
  public static final int	TWFF_PDF				= 10;
  public static final int	TWFF_JP2				= 11;
  /**
   * No file format has the value 12, so the TWFF codes are not contiguous and cannot be used as
   * array positions.
   */
  public static final int	TWFF_JPX				= 13;
  public static final int	TWFF_DEJAVU				= 14;
  public static final int	TWFF_PDFA				= 15;
  public static final int	TWFF_PDFA2				= 16;

  // TwSS for CAP_SUPPORTEDSIZES and ICAP_FRAMES
  public static final int	TWSS_NONE				= 0;
  /**
   * PageFormat maps only TWSS_A4, TWSS_A3 and TWSS_USLETTER to inch sizes. For any other TWSS
   * code, getPixelSize returns an empty Dimension.
   */
  public static final int	TWSS_A4					= 1;
  public static final int	TWSS_JISB5				= 2;
  public static final int	TWSS_USLETTER			= 3;
  public static final int	TWSS_USLEGAL			= 4;
  public static final int	TWSS_A5					= 5;
  public static final int	TWSS_ISOB4				= 6;
  public static final int	TWSS_ISOB6				= 7;
  /**
   * The size codes skip 8 and go straight from TWSS_ISOB6 = 7 to TWSS_USLEDGER = 9.
   */
  public static final int	TWSS_USLEDGER			= 9;
  public static final int	TWSS_USEXECUTIVE		= 10;
  public static final int	TWSS_A3					= 11;
  public static final int	TWSS_ISOB3				= 12;
  public static final int	TWSS_A6					= 13;
  public static final int	TWSS_C4					= 14;
  public static final int	TWSS_C5					= 15;
  public static final int	TWSS_C6					= 16;
  public static final int	TWSS_4A0				= 17;
  public static final int	TWSS_2A0				= 18;
  public static final int	TWSS_A0					= 19;
  public static final int	TWSS_A1					= 20;
  public static final int	TWSS_A2					= 21;
  public static final int	TWSS_A7					= 22;
  public static final int	TWSS_A8					= 23;
  public static final int	TWSS_A9					= 24;
  public static final int	TWSS_A10				= 25;
  public static final int	TWSS_ISOB0				= 26;
  public static final int	TWSS_ISOB1				= 27;
  public static final int	TWSS_ISOB2				= 28;
  public static final int	TWSS_ISOB5				= 29;
  public static final int	TWSS_ISOB7				= 30;
  public static final int	TWSS_ISOB8				= 31;
  public static final int	TWSS_ISOB9				= 32;
  public static final int	TWSS_ISOB10				= 33;
  public static final int	TWSS_JISB0				= 34;
  public static final int	TWSS_JISB1				= 35;
  public static final int	TWSS_JISB2				= 36;
  public static final int	TWSS_JISB3				= 37;
  public static final int	TWSS_JISB4				= 38;
  public static final int	TWSS_JISB6				= 39;
  public static final int	TWSS_JISB7				= 40;
  public static final int	TWSS_JISB8				= 41;
  public static final int	TWSS_JISB9				= 42;
  public static final int	TWSS_JISB10				= 43;
  public static final int	TWSS_C0					= 44;
  public static final int	TWSS_C1					= 45;
  public static final int	TWSS_C2					= 46;
  public static final int	TWSS_C3					= 47;
  public static final int	TWSS_C7					= 48;
  public static final int	TWSS_C8					= 49;
  public static final int	TWSS_C9					= 50;
  public static final int	TWSS_C10				= 51;
  public static final int	TWSS_USSTATEMENT		= 52;
  public static final int	TWSS_BUSINESSCARD		= 53;
  /**
   * TwainConstantsMap picks up any new field with a matching prefix automatically. A non-int field
   * is logged and skipped. A name without an underscore makes getName fail when the name has no
   * translation, because it takes the second part of split("_").
   */
  public static final int	TWSS_MAXSIZE			= 54;

  // TWUN
  public static final int	TWUN_INCHES				= 0;
  /**
   * ScanSourceFactory sets TWUN_INCHES before the resolution and frame values. All seven unit
   * codes share the TWUN prefix that TwainConstantsMap filters on.
   */
  public static final int	TWUN_CENTIMETERS		= 1;
  public static final int	TWUN_PICAS				= 2;
  public static final int	TWUN_POINTS				= 3;
  public static final int	TWUN_TWIPS				= 4;
  public static final int	TWUN_PIXELS				= 5;
  public static final int	TWUN_MILLIMETERS		= 6;

}
