package de.brivetor.client.intray;

import de.brivetor.ix.ocr.data.OcrCharPos;

import java.util.ArrayList;
import java.util.List;

public class OcrPages {
    private final List<OcrCharPos> chars;

    public OcrPages(List<OcrCharPos> ocrCharPos) {
        chars = ocrCharPos;
    }

    /**
     * Returns the characters of one page by page-break positions; page must be less than the
     * number of breaks plus one, else get throws IndexOutOfBoundsException.
     */
    public List<OcrCharPos> page(int page) {
        List<Integer> breakIndices = breakIndices();
        Integer fromIndex = breakIndices.get(page);
        Integer toIndex = breakIndices.get(page + 1);
        return chars.subList(fromIndex, toIndex);
    }

    private List<Integer> breakIndices() {
        List<Integer> result = new ArrayList<>();
        result.add(0);
        for (int i = 0; i < chars.size(); i++) {
            if (chars.get(i).isPageBreak()) {
                result.add(i);
            }
        }
        // The end index is size(), so the last page runs to the final character; an
        // empty list gives an empty page.
        result.add(chars.size());
        return result;
    }
}
