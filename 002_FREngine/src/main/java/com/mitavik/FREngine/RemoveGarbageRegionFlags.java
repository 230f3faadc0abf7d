package com.mitavik.FREngine;

/** Flags for call removeGarbageRegion methods.
 */
public enum RemoveGarbageRegionFlags {

	
    /**
	 *  Perform inversion of source table region prior to recognition. 
	 */
	RGR_Invert(1)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    RemoveGarbageRegionFlags(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static RemoveGarbageRegionFlags findByValue(int index) throws IllegalArgumentException {
        RemoveGarbageRegionFlags[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
