package com.mitavik.FREngine;

/** Enum of scan paper sizes
 */
public enum ScanPaperSizeEnum {

	
    /**
	 *  Paper size is not defined 
	 */
	SPS_None(0),

	
    /**
	 *  Tabloid 
	 */
	SPS_Tabloid(1),

	
    /**
	 *  Fanfold 
	 */
	SPS_Fanfold(2),

	
    /**
	 *  Legal 
	 */
	SPS_Legal(3),

	
    /**
	 *  Folio 
	 */
	SPS_Folio(4),

	
    /**
	 *  Letter 
	 */
	SPS_Letter(5),

	
    /**
	 *  Slide 
	 */
	SPS_Slide(6),

	
    /**
	 *  Executive 
	 */
	SPS_Executive(7),

	
    /**
	 *  Statement 
	 */
	SPS_Statement(8),

	
    /**
	 *  German legal fanfold 
	 */
	SPS_GermanLegalFanfold(9),

	
    /**
	 *  German fanfold 
	 */
	SPS_GermanFanfold(10),

	
    /**
	 *  A0 
	 */
	SPS_A0(11),

	
    /**
	 *  A1 
	 */
	SPS_A1(12),

	
    /**
	 *  A2 
	 */
	SPS_A2(13),

	
    /**
	 *  A3 
	 */
	SPS_A3(14),

	
    /**
	 *  A4 
	 */
	SPS_A4(15),

	
    /**
	 *  A5 
	 */
	SPS_A5(16),

	
    /**
	 *  B1 
	 */
	SPS_B1_ISO(17),

	
    /**
	 *  B2 
	 */
	SPS_B2_ISO(18),

	
    /**
	 *  B3 
	 */
	SPS_B3_ISO(19),

	
    /**
	 *  B4 
	 */
	SPS_B4_ISO(20),

	
    /**
	 *  B5 
	 */
	SPS_B5_ISO(21),

	
    /**
	 *  B6 
	 */
	SPS_B6_ISO(22),

	
    /**
	 *  B4 (JIS) 
	 */
	SPS_B4_JIS(23),

	
    /**
	 *  B5 (JIS) 
	 */
	SPS_B5_JIS(24),

	
    /**
	 *  B6 (JIS) 
	 */
	SPS_B6_JIS(25),

	
    /**
	 *  C3 
	 */
	SPS_C3(26),

	
    /**
	 *  C4 
	 */
	SPS_C4(27),

	
    /**
	 *  C5 
	 */
	SPS_C5(28),

	
    /**
	 *  C6 
	 */
	SPS_C6(29),

	
    /**
	 *  A2 (extra size) 
	 */
	SPS_RA2(30),

	
    /**
	 *  A3 (extra size) 
	 */
	SPS_RA3(31),

	
    /**
	 *  A4 (extra size) 
	 */
	SPS_RA4(32),

	
    /**
	 *  Quarto 
	 */
	SPS_QUARTO(33),

	
    /**
	 *  DL-type envelope 
	 */
	SPS_DL(34),

	
    /**
	 *  Envelope #14 
	 */
	SPS_Envelope14(35),

	
    /**
	 *  Envelope #12 
	 */
	SPS_Envelope12(36),

	
    /**
	 *  Envelope #11 
	 */
	SPS_Envelope11(37),

	
    /**
	 *  Envelope #10 
	 */
	SPS_Envelope10(38),

	
    /**
	 *  Envelope #9 
	 */
	SPS_Envelope9(39),

	
    /**
	 *  Check envelope 
	 */
	SPS_EnvelopeCheck(40),

	
    /**
	 *  Monarch envelope 
	 */
	SPS_EnvelopeMonarch(41),

	
    /**
	 *  A6 
	 */
	SPS_A6(42),

	
    /**
	 *  A7 
	 */
	SPS_A7(43),

	
    /**
	 *  A8 
	 */
	SPS_A8(44),

	
    /**
	 *  Paper size is determined automatically according to the scanned image 
	 */
	SPS_Auto(45),

	
    /**
	 *  Custom paper size is used. Concrete size is set by programmer via API. 
	 */
	SPS_Custom(65535)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    ScanPaperSizeEnum(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static ScanPaperSizeEnum findByValue(int index) throws IllegalArgumentException {
        ScanPaperSizeEnum[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
