package de.brivetor.client.eloview;

import de.brivetor.client.ioutil.Options;

/**
 * Represents which item of the ELO view is aligned at the top of the view and 
 * which one is aligned to the left.
 */
@Deprecated
public enum Align {
  INDEXPREVIEW_TOP(0),  
  INDEXPREVIEW_LEFT(1),
  INDEX_ONLY(2),
  DOCUMENT_ONLY(3),
  NO_PREVIEW(4),
  SEPARATE_WINDOW_PREVIEW(5);
  
  private final int alignId;  
  
  Align(final int align) {
    this.alignId = align;
  }//end constructor

  /**
   * Throws RuntimeException if the stored id matches no constant.
   */
  public static Align read(Options options) {
    return getAlign(options.getInteger("EloJ.I.PreviewAlign"));
  }//end read
  
  /**
   * Stores the numeric id, not the name, so ids must stay stable.
   */
  public void write(Options options) {
    options.setInteger("EloJ.I.PreviewAlign", alignId);
  }//end write

  public int getAlignId() {
    return alignId;
  }//end getAlignId

  /**
   * Searches for enum constant with id.
   * @throws RuntimeException when no constant has id.
   */
  private static Align getAlign(int alignId) {
    for (Align align : values()) {
      if (align.alignId == alignId) {
        return align;
      }//end if
    }//end for
    throw new RuntimeException("Enum constant not found");
  }//end getAlign
  
}//end enum
