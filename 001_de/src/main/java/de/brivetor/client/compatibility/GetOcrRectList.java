/*
 * Finds a search text on one page of a file's OCR data and returns the bounding boxes of the
 * matched characters. OcrHelper loads the characters, OcrPages splits them into pages, and the
 * chosen page is exposed as a CharSequence. A regex compiled by CaseFlags then runs over it, and
 * each match's offsets map straight back to character positions. IO failures give a default BStr.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.intray.OcrPages;
import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.ix.ocr.data.OcrCharPos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetOcrRectList {
    private static final Log logger = LogFactory.getLog(GetOcrRectList.class);
    private final String fileName;
    private final int pageNumber;
    private final String searchText;
    private final CaseFlags flags;


    GetOcrRectList(BStr sFileName, Int32 lPageNumber, BStr sSearchText, Int32 lFlags, Globals globals) {
        this.fileName = sFileName.getValue();
        this.pageNumber = (int) lPageNumber.getValue();
        this.searchText = sSearchText.getValue();
        this.flags = new CaseFlags(lFlags);
    }


    BStr execute() {
        try {
            List<OcrCharPos> ocrCharPos = OcrHelper.getOcrCharPos(new File(fileName));
            // The argument is treated as 1-based, so page 1 selects page(0).
            List<OcrCharPos> page = new OcrPages(ocrCharPos).page(pageNumber - 1);
            List<OcrCharPos> word = new OcrPage(page).find(searchText);
            return new BStr(format(word));
        } catch (IOException e) {
            logger.warn(e);
            return new BStr();
        }
    }


    private String format(List<OcrCharPos> word) {
        StringBuilder sb = new StringBuilder();
        for (OcrCharPos pos : word) {
            // Boxes are joined with no separator; for example, two characters give
            // "[1,2,3,4][5,6,7,8]".
            sb.append(String.format("[%d,%d,%d,%d]", pos.left, pos.top, pos.right, pos.bottom));
        }
        return sb.toString();
    }


    class OcrPage {
        private final List<OcrCharPos> chars;


        OcrPage(List<OcrCharPos> chars) {
            this.chars = chars;
        }


        /**
         * Each match appends the characters it spans in order, so two hits of a three-letter word
         * give six positions. Because matcher offsets equal list indices, they serve directly as
         * subList bounds.
         */
        List<OcrCharPos> find(String word) {
            ArrayList<OcrCharPos> result = new ArrayList<>();
            Pattern pattern = flags.compile(searchText);
            Matcher matcher = pattern.matcher(new OcrCharSequence(chars));
            while (matcher.find()) {
                result.addAll(chars.subList(matcher.start(), matcher.end()));
            }
            return result;
        }
    }


    /**
     * Presents OCR characters one-to-one as text, with each entry's ch at the same index, so regex
     * offsets line up with list indices.
     */
    class OcrCharSequence implements CharSequence {
        private final List<OcrCharPos> chars;


        OcrCharSequence(List<OcrCharPos> chars) {
            this.chars = chars;
        }


        @Override
        public char charAt(int index) {
            return chars.get(index).ch;
        }


        @Override
        public int length() {
            return chars.size();
        }


        @Override
        public CharSequence subSequence(int start, int end) {
            return new OcrCharSequence(chars.subList(start, end));
        }
    }
}
