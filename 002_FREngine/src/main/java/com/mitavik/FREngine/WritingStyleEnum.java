package com.mitavik.FREngine;

/** Enum of the marks used by different written and printed standards
 */
public enum WritingStyleEnum {

	
    /**
	 *  Detect by locale 
	 */
	WS_DetectByLocale(0),

	
    /**
	 *  Commas separate thousands and points separate decimals 
	 */
	WS_American(1),

	
    /**
	 *  Points separate thousands and commas separate decimals 
	 */
	WS_German(2),

	
    /**
	 *  Russian 
	 */
	WS_Russian(3),

	
    /**
	 *  Polish 
	 */
	WS_Polish(4),

	
    /**
	 *  Thai 
	 */
	WS_Thai(5),

	
    /**
	 *  Japanese 
	 */
	WS_Japanese(6),

	
    /**
	 *  Arabic 
	 */
	WS_Arabic(7),

	
    /**
	 *  Baltic 
	 */
	WS_Baltic(8),

	
    /**
	 *  British 
	 */
	WS_British(9),

	
    /**
	 *  Bulgarian 
	 */
	WS_Bulgarian(10),

	
    /**
	 *  Canadian 
	 */
	WS_Canadian(11),

	
    /**
	 *  Czech 
	 */
	WS_Czech(12),

	
    /**
	 *  Croatian 
	 */
	WS_Croatian(13),

	
    /**
	 *  French 
	 */
	WS_French(14),

	
    /**
	 *  Greek 
	 */
	WS_Greek(15),

	
    /**
	 *  Hungarian 
	 */
	WS_Hungarian(16),

	
    /**
	 *  Italian 
	 */
	WS_Italian(17),

	
    /**
	 *  Romanian 
	 */
	WS_Romanian(18),

	
    /**
	 *  Slovak 
	 */
	WS_Slovak(19),

	
    /**
	 *  Spanish 
	 */
	WS_Spanish(20),

	
    /**
	 *  Turkish 
	 */
	WS_Turkish(21),

	
    /**
	 *  Ukrainian 
	 */
	WS_Ukrainian(22),

	
    /**
	 *  Common 
	 */
	WS_Common(23),

	
    /**
	 *  Chinese 
	 */
	WS_Chinese(24),

	
    /**
	 *  Azerbaijan 
	 */
	WS_Azerbaijan(25),

	
    /**
	 *  Kazakh 
	 */
	WS_Kazakh(26),

	
    /**
	 *  Kirgiz 
	 */
	WS_Kirgiz(27),

	
    /**
	 *  Latvian 
	 */
	WS_Latvian(28),

	
    /**
	 *  Auto detect 
	 */
	WS_Auto(29)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    WritingStyleEnum(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static WritingStyleEnum findByValue(int index) throws IllegalArgumentException {
        WritingStyleEnum[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
