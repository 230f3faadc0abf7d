/*
 * Wraps one int that names the unit of rectangle coordinates, with four constants from 1 to 4.
 */
package de.brivetor.ix.ocr;

@SuppressWarnings("all")
public class RectangleUnit {

	/** Version number for Java serialization. */
	private static final long serialVersionUID = 100138427L;

	public static final int ELOFR_pt = 1;

	public static final int ELOFR_mm = 2;

	public static final int ELOFR_inch = 3;

	public static final int ELOFR_perThousand = 4;

	protected int value;


	public RectangleUnit(int value) {
		this.value = value;
	}

	/**
	 * The no-argument form selects 1, ELOFR_pt.
	 */
	public RectangleUnit() {
		value = 1;
	}

	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Gives the constant name, or "Invalid " followed by the number for any other value, so 7
	 * prints as "Invalid 7".
	 */
	public String toString() {
		String ret = "";
		switch(value) {
			case ELOFR_pt:
				ret = "ELOFR_pt";
				break;
			case ELOFR_mm:
				ret = "ELOFR_mm";
				break;
			case ELOFR_inch:
				ret = "ELOFR_inch";
				break;
			case ELOFR_perThousand:
				ret = "ELOFR_perThousand";
				break;
			default:
				ret =  "Invalid " + value;
		}
		return ret;
	}

}
