package com.mitavik.FREngine;

/** Enum of date writing modes for output documents
 */
public enum WriteDateEnum {

	
    /**
	 *  No date is written to the document 
	 */
	WD_No(0),

	
    /**
	 *  The current date is written to the document 
	 */
	WD_Current(1),

	
    /**
	 *  The date property is written to the document only if it is contained in the document properties of the source file 
	 */
	WD_DocumentContentInfo(2),

	
    /**
	 *  The date property is written to the document if it is contained in the document properties of the source file. Otherwise the current date is written. 
	 */
	WD_DocumentContentInfoOrCurrent(3)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    WriteDateEnum(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static WriteDateEnum findByValue(int index) throws IllegalArgumentException {
        WriteDateEnum[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
