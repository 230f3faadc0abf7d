package com.mitavik.FREngine;

/** Enum of scan color modes
 * These values are used by ScanSettings::ColorMode
 * and as parameter for scanImage and scanDocument methods.
 */
public enum ScanColorModeEnum {

	
    /**
	 *  Black and white image 
	 */
	SCM_BlackAndWhite(1),

	
    /**
	 *  Grayscale image 
	 */
	SCM_Grayscale(2),

	
    /**
	 *  Color image 
	 */
	SCM_Color(4),

	
    /**
	 *  Automatically choose between black-and-white, grayscale and color according to detected document type 
	 */
	SCM_Auto(8)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    ScanColorModeEnum(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static ScanColorModeEnum findByValue(int index) throws IllegalArgumentException {
        ScanColorModeEnum[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
