package de.brivetor.client.eloview.ocr;

/**
 * interface for different OCR word targets
 * 
 *
 */
public interface OcrWordTarget {

  /**
   * appends the word to a target
   * 
   * @param word
   */
  void appendWord(String word);

  /**
   * sets the content of the target to a word
   * 
   * @param word
   */
  void setWord(String word);
  
  /**
   * clear the target
   */
  void clear();
}
