package de.brivetor.ui;

public class ELODPIScaler {
	public static final int DEFAULT_DPI = 96;
	public static final int DEFAULT_ICON = 32;
	public static final int DEFAULT_SMALL_ICON = 24;
	public static final int DEFAULT_VIEW_ICON = 24;
	public static final int MYELO_VIEW_ICON = 44;

	public static final String DPI_SYSTEM_PROPERTY = "de.brivetor.client.dpi";

	/**
	 * Scale factor relative to 96 dpi; 1 means no scaling.
	 */
	private static double factor = 1;

	private static int icon = DEFAULT_ICON;
	private static int smallIcon = DEFAULT_SMALL_ICON;

	static {
		update();
	}
	
	public static void setDPI(int dpi) {
		// The value is stored as a system property, which update() reads to compute the
		// factor.
		System.setProperty(ELODPIScaler.DPI_SYSTEM_PROPERTY, Integer.toString(dpi));
		update();
	}

	private static void update() {
		int dpi = Integer.getInteger(DPI_SYSTEM_PROPERTY, DEFAULT_DPI);

		// At 192 dpi this would be 2.0, giving 64-pixel icons from 32.
		factor = (double)dpi / (double)DEFAULT_DPI;

		icon = getScaled(DEFAULT_ICON);
		smallIcon = getScaled(DEFAULT_SMALL_ICON);
	}

	public static int getSmallIconSize() {
		return smallIcon;
	}

	public static int getIconSize() {
		return icon;
	}

	/**
	 * Scales a size according to the system dpi. Should be used for every Image that should be scalable.
	 * 
	 * An image that should be scaled usually has a definition how this shape looked like at a predefined dpi, e.g. 96 (default).
	 * As soon as dpi is 100% higher, i.e. 192, an Image should return double as big dimension for both x and y 
	 * as an Image with default dpi 96. 
	 *  
	 * There are many standard sizes, like 32x32 for ELO icons. An icon at 192 dpi so should be 64x64, i.e. 32 * 192 / 96.
	 * 
	 * @param size the resolution of the image, should be the size of the image at 96 dpi (default)
	 * 
	 * @return the size that an image should be displayed at
	 */
	public static int getScaled(int size) {		
		// Rounds half up; at a factor of 1.5, a size of 25 becomes 38.
		return (int)Math.round(factor * size);
	}

	/**
	 * Scales a size according to the system dpi. Should be used for every Image that should be scalable.
	 * 
	 * An image that should be scaled usually has a definition how this shape looked like at a predefined dpi, e.g. 96 (default).
	 * As soon as dpi is 100% higher, i.e. 192, an Image should return double as big dimension for both x and y 
	 * as an Image with default dpi 96. 
	 *  
	 * There are many standard sizes, like 32x32 for ELO icons. An icon at 192 dpi so should be 64x64, i.e. 32 * 192 / 96.
	 * 
	 * @param size the resolution of the image, should be the size of the image at 96 dpi (default)
	 * 
	 * @return the size that an image should be displayed at
	 */
	public static float getScaled(float size) {		
		return (float)factor * size;
	}
	
	/**
	 * Returns the unscaled size of an image
	 */
	public static int invertScale(int scaledSize) {
		// Inverse of getScaled; because both sides round, the original size may not come back
		// exactly.
		return (int)Math.round(scaledSize / getFactor());
	}
	
	
	
	public static double getFactor() {
		return factor;
	}
}
