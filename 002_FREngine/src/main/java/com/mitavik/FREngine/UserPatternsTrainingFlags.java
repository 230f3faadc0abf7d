package com.mitavik.FREngine;

/** Flags that are used by different methods of IUserPatternsTraining interface.
 */
public enum UserPatternsTrainingFlags {

	
    /**
	 *  Allows to turn on the 'unusual script' feature necessary for training the engine on unusual character shapes. 
	 */
	UPTF_UnusualScript(1),

	
    /**
	 *  Allows to turn on or off recognition for bold typeface. 
	 */
	UPTF_Bold(2),

	
    /**
	 *  Allows to turn on or off recognition for italic typeface. 
	 */
	UPTF_Italic(4),

	
    /**
	 *  Allows to turn on or off recognition for subscript symbols. 
	 */
	UPTF_Subscript(8),

	
    /**
	 *  Allows to turn on or off recognition for superscript symbols. 
	 */
	UPTF_Superscript(16)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    UserPatternsTrainingFlags(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static UserPatternsTrainingFlags findByValue(int index) throws IllegalArgumentException {
        UserPatternsTrainingFlags[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
