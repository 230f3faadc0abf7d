/*
 * Twelve color mode codes, 0 to 11, are implicitly public static final as interface fields.
 * HumanReadableColorMode finds a name by matching values through reflection, so the values must
 * stay distinct.
 */
package de.brivetor.client.ioutil.newscanner.constants;

public interface ColorMode
{
  static final int	MVT_LINEART			= 0;
  static final int	MVT_HALFTONE		= 1;
  static final int	MVT_ERROR_DIFFUSION	= 2;
  static final int	MVT_4GRAY			= 3;
  static final int	MVT_6GRAY			= 4;
  static final int	MVT_8GRAY			= 5;
  static final int	MVT_24COLOR			= 6;
  static final int	MVT_MONONEG			= 7;
  static final int	MVT_COLORPOS		= 8;
  static final int	MVT_COLORNEG		= 9;
  static final int	MVT_8COLOR			= 10;
  static final int	MVT_8COLORERROR		= 11;
}
