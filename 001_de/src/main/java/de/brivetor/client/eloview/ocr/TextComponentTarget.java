/*
 * Writes OCR word text into a text component. appendWord adds to the current text with a space in
 * between. setWord replaces the content, turning the text into a number for numeric keyword fields
 * or into a date for date fields, then moves focus on or opens the dynamic keyword popup. Both
 * methods raise the OcrWordInserted script event. clear leaves the component unchanged.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.text.JTextComponent;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * OCR word target for a JTextComponent
 * 
 * 
 */
class TextComponentTarget implements OcrWordTarget {

	private static final Log log = LogFactory.getLog(TextComponentTarget.class);
	
    private final JTextComponent textComponent;

    private Workspace workspace;

    TextComponentTarget(Workspace workspace, JTextComponent textComponent) {
        this.workspace = workspace;
        this.textComponent = textComponent;
    }
    
    public void appendWord(String word) {
        // A null or empty word changes nothing and raises no event.
        if (StringUtils.isEmpty(word)) {
            return;
        }
        if (textComponent instanceof KeywordTextField) {
          ((KeywordTextField)textComponent).setInsertedByEnter(false);
        }

        // Example: existing text "foo" plus the word "bar" gives "foo bar".
        if (textComponent.getText().isEmpty()) {
            textComponent.setText(word);
        } else {
            textComponent.setText(textComponent.getText() + " " + word);
        }
        textComponent.requestFocus();
        OcrWordScriptEvents.ocrWordInserted(workspace);
    }

    @Override
    public void setWord(String word) {
        boolean showDynamiscKeywordPopup = false;
        boolean isSet = false;


        if (textComponent instanceof KeywordTextField) {
            KeywordTextField ktf = (KeywordTextField) textComponent;
            ktf.setInsertedByEnter(false);

            // The number path is taken only when the field's mask line is numeric.
            if (ktf.getMaskLine() != null
                    && SordUtil.isNumber(ktf.getMaskLine())) {
                // One trailing non-digit, such as a percent sign, is removed and the rest is
                // trimmed.
                char lastChar = word.charAt(word.length()-1);
                if (!Character.isDigit(lastChar)) {
                    word = word.substring(0, word.length()-1).trim();
                    
                }
                
                
                List<Integer> nonDigits = new ArrayList<Integer>();
                char[] chars = word.toCharArray();

                boolean negative = false;
                int idx = 0;
                // Non-digits forming an unbroken run at the start move idx past them, and a '-'
                // among them makes the result negative. Every later non-digit is recorded as a
                // separator position.
                for (int i = 0; i < chars.length; i++) {
                    if (!Character.isDigit(chars[i])) {
                        if (i == idx) {
                            idx++;
                            
                            if (chars[i] == '-') {
                              negative = true;
                            }
                            continue;
                        }
                        nonDigits.add(i);
                    }
                }
                StringBuilder number = new StringBuilder();
                
                if (negative) {
                  number.append('-');
                }
                
                // drop separators; a last group of exactly three digits counts as thousands, otherwise as decimals
                if (nonDigits.size() > 0) {
                    for (Integer nonDigit : nonDigits) {
                        number.append(word.substring(idx, nonDigit));
                        idx = nonDigit + 1;
                    }
                    // Example "1.234,56": separators are at 1 and 5, giving "1" and "234". Two
                    // digits remain, which is not three, so a '.' is added and then "56", giving
                    // "1234.56". For "1.234", three digits remain, which gives "1234".
                    int remaining = (word.length() - (nonDigits.get(nonDigits.size() - 1) + 1));
                    if (!(remaining == 3) && number.length() > 0) {
                        number.append('.');
                    }
                }
                number.append(word.substring(idx, word.length()));

                try {
                    // If parsing fails, the word keeps its trimmed text and is written
                    // unformatted.
                    double parsed = Double.parseDouble(number.toString());
                    log.debug("word "+word+" parsed to "+number.toString());
                    // Formats the value with the workspace number format for the mask line's type.
                    word = GlobalInfo.getCurrentWorkspace().getNumberFormat().format(parsed, ktf.getMaskLine().getType());
                } catch (NumberFormatException e) {
                    ;
                }               
            }

            // Decides below whether the keyword popup is opened or focus moves on.
            showDynamiscKeywordPopup = SordUtil.isDynamicKeywordList(ktf
                    .getMaskLine());
        } 
        if (textComponent instanceof DateTextField) {
              Date d = null;
              try {
                // The workspace date format is tried first; DateUtil.tryParse is the fallback only
                // when that throws.
                d = GlobalInfo.getCurrentWorkspace().getDateFormat().getDateFormat().parse(word);                
              } catch (ParseException e) {
                d = DateUtil.tryParse(word);
              }
              if (d != null) {
                log.debug("date "+word+" parsed to "+d.toString());
                ((DateTextField)textComponent).setDate(d);
                isSet = true;
              }
        }
        // Raw text is written whenever no date was set, including for non-date fields.
        if (!isSet) {
          textComponent.setText(word);
        }
      textComponent.requestFocus();

        // Focus moves to the next component, unless the field uses a dynamic keyword list; then
        // the popup is opened if it is not already showing.
        if (!showDynamiscKeywordPopup) {
            textComponent.transferFocus();
        } else if (!((KeywordTextField) textComponent).isPopupVisible()) {
            ((KeywordTextField) textComponent).togglePopup();
        }

        OcrWordScriptEvents.ocrWordInserted(workspace);
    }
    
    /**
     * Has no effect on a text component.
     */
    @Override
    public void clear() {
    }
}
