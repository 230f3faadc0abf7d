package com.mitavik.FREngine;

/** TextLayoutRetentionMode of properties object
 */
public enum TextLayoutRetentionModeEnum {

	
    /**
	 *  Layout of source document will be analyzed automatically and the best method of text layout retention will be chosen by engine. 
	 */
	TXTLRM_Auto(0),

	
    /**
	 *  Exact text layout will be retained in output rich-text document. This method may be used for source documents with simple page layout.
 For documents with complex layout, this method may lead to huge amount of unnecessary empty space and frames in output document. 
	 */
	TXTLRM_ExactCopy(1),

	
    /**
	 *  Only logical structure of source document will be reflected in output document as is. Object reproduction method has nothing to do with real length of space characters or tabs, this kind of translation is made by MS Word automatically as result of formatting. 
	 */
	TXTLRM_LogicalStructure(2)
	;
    private final int value;
	
	/**
	 * Returns enum item value.
	 * @return int - value
	 */
    public int getValue() { return value; }

    TextLayoutRetentionModeEnum(int value) {
        this.value = value;
    }

    /*
     *  Returns enum value by its number. This method is for internal use only.
     */
    protected static TextLayoutRetentionModeEnum findByValue(int index) throws IllegalArgumentException {
        TextLayoutRetentionModeEnum[] items = values();
        for (int i = 0; i < items.length; i++) {
            if (items[i].value == index) {
                return items[i];
            }
        }
        throw new IllegalArgumentException();
    }
}
