package com.mitavik.FREngine;

/** Tunes the resultant user pattern for better recall, better precision or partial optimization of both
 */
public enum TrainingModeEnum {

	
    /**
	 *  Training mode optimized only for precision 
	 */
	TM_Precision(0),

	
    /**
	 *  Training mode optimized only for recall 
	 */
	TM_Recall(1),

	
    /**
	 *  Training mode balanced between precision and recall 
	 */
	TM_Balanced(2)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    TrainingModeEnum(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static TrainingModeEnum findByValue(int index) throws IllegalArgumentException {
        TrainingModeEnum[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
