package com.mitavik.FREngine;

/** Enum of volume refreshing periods
 */
public enum VolumeRefreshingPeriodEnum {

	
    /**
	 *  The volume is refreshed every day. 
	 */
	VRP_Day(0),

	
    /**
	 *  The volume is refreshed every week. 
	 */
	VRP_Week(1),

	
    /**
	 *  The volume is refreshed every month. 
	 */
	VRP_Month(2),

	
    /**
	 *  The volume is refreshed every three months. 
	 */
	VRP_Quarter(3),

	
    /**
	 *  The volume is refreshed every half-year. 
	 */
	VRP_HalfYear(4),

	
    /**
	 *  The volume is refreshed every year. 
	 */
	VRP_Year(5),

	
    /**
	 *  Infinite refreshing period. Volume usage is counted from the moment of activation till the end of infinite period.  
	 */
	VRP_Infinite(6),

	
    /**
	 *  The volume is refreshed per absolute calendar month. 
	 */
	VRP_AbsoluteMonth(7),

	
    /**
	 *  The volume is refreshed per absolute calendar year. 
	 */
	VRP_AbsoluteYear(8)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    VolumeRefreshingPeriodEnum(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static VolumeRefreshingPeriodEnum findByValue(int index) throws IllegalArgumentException {
        VolumeRefreshingPeriodEnum[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
