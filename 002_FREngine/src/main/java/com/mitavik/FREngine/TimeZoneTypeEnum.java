package com.mitavik.FREngine;

/** Enum of Time Zones
 */
public enum TimeZoneTypeEnum {

	
    /**
	 *  Coordinated Universal Time 
	 */
	TZT_UTC(0),

	
    /**
	 *  Local time zone. 
	 */
	TZT_Local(1),

	
    /**
	 *  Daylight saving time zone 
	 */
	TZT_Daylight(2),

	
    /**
	 *  Time zone of source document for recognition (image file or PDF document) 
	 */
	TZT_Source(3)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    TimeZoneTypeEnum(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static TimeZoneTypeEnum findByValue(int index) throws IllegalArgumentException {
        TimeZoneTypeEnum[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
