package com.mitavik.FREngine;

/** Mode of source texts and pictures reuse in output rich text documents
 * This enum is used by engine object property ContentReuseMode.
 */
public enum SourceContentReuseModeEnum {

	
    /**
	 *  Text from the source document is re-used if possible; pictures are re-recognized. 
	 */
	CRM_Auto(0),

	
    /**
	 *  This option should be used to disable reuse of source text. 
	 */
	CRM_DoNotReuse(1),

	
    /**
	 *  Only text from the source document should be re-used by the engine. 
	 */
	CRM_ContentOnly(2),

	
    /**
	 *  Both text and pictures should be re-used from the source document by the engine (if possible). 
	 */
	CRM_ContentAndPictures(3),

	
    /**
	 *  Treat input documents as if they were images. Text and pictures from such documents are never re-used. 
	 */
	CRM_AutoBackwardCompatible(4)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    SourceContentReuseModeEnum(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static SourceContentReuseModeEnum findByValue(int index) throws IllegalArgumentException {
        SourceContentReuseModeEnum[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
