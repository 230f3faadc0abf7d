/*
 * Lays a button over one OCR-recognised word on a page image, sized from the word's bounds and
 * drawn either transparent or highlighted. Mouse and motion events are passed on to the image
 * display underneath, so the page can still be used through the button. The exception is a
 * double-click on a token of type 1 or 0, which opens the word as a link instead. An action on the
 * button stores the word as the view's clicked word, then raises the script event, then hands the
 * word to the target. The script event reads the clicked word back from the view, so that order
 * must hold.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.ioutil.CustomUrlHandler;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Objects;

import javax.swing.JButton;

/**
 * This class visualizes one ocr word with a transparent button
 * 
 * 
 */
public class OcrWordComponent extends JButton {

    private static final long serialVersionUID = -6220424999109883242L;

    private OcrWord ocrWord;

    /**
     * Turns the word into component coordinates; used by updateBounds.
     */
    private OcrWordBoundsComputer boundsComputer;

    /**
     * Records which of the two UIs is installed, so setMarker replaces the UI only when the state
     * changes.
     */
    private boolean isMarked = false;
    /**
     * Kept apart from the button model; setSelected only stores the flag and repaints.
     */
    private boolean isSelected = false;
    
    /**
     * Page index passed to the word-click script event.
     */
    private int page;

    public int getPage() {
      return page;
    }
    
    /**
     * constructor
     * 
     * @param word
     * @param boundsComputer
     * @param imageDisplay
     * @param target
     *            target for the inserted word
     *
     * @param page
     *            page of this word
     */
    public OcrWordComponent(OcrWord word, OcrWordBoundsComputer boundsComputer, final ImageDisplay imageDisplay,
            OcrWordTarget target, int page, String[] marker) {
        // All four collaborators are checked up front because the listeners built below call them
        // later without checks.
        Objects.requireNonNull(word);
        Objects.requireNonNull(boundsComputer);
        Objects.requireNonNull(imageDisplay);
        Objects.requireNonNull(target);
        final Workspace workspace = imageDisplay.getWorkspace();
        this.page = page;
        this.ocrWord = word;
        this.boundsComputer = boundsComputer;
        // Must come before setMarker: isMarked starts false, so setMarker installs no UI for an
        // unmarked word and relies on this one.
        setUI(new TransparentButtonUI());
        setMarker(marker);
        setToolTipText(word.toString());

        PropagateMouseAdapter mouseAdapter = new PropagateMouseAdapter(imageDisplay) {
            @Override
            public void mouseClicked(MouseEvent e) {
                // token type 1: URL, token type 0: e-mail address
                if (e.getClickCount() == 2 && (ocrWord.getTokenType() == 1 || ocrWord.getTokenType() == 0)) {
                    String url = ocrWord.toString();
                    if (ocrWord.getTokenType() == 0) {
                        url = "mailto:" + url;
                    }
                    if (url.startsWith("www")) {
                        url = "http://" + url;
                    }
                    CustomUrlHandler.handleUrlRequest(workspace, url);
                    // The handled double-click is consumed and is not forwarded to the image
                    // display.
                    e.consume();
                } else {
                    // Single clicks, and double-clicks on other token types, go to the image
                    // display.
                    super.mouseClicked(e);
                }
            }
        };
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);

        addActionListener(new ActionListener() {

            // Both delegates are built once per component and are reused for every action.
            final ActionListener first = OcrWordScriptEvents.wordClickListener(workspace, page);
            final ActionListener second = new OcrWordTransferListener(word, target);

            @Override
            public void actionPerformed(ActionEvent e) {
                // Must run first, because the script event gets its word parameter from the view's
                // clicked word.
                workspace.getView().setClickedOcrWord(word);
                first.actionPerformed(e);
                second.actionPerformed(e);
            }
        });
    }

    /**
     * updates the tracked bounds of the wrapped OCR word (e.g. on resize)
     * 
     * @param parentOffsetX
     *            x-offset caused by containing Panel
     * @param parentOffsetY
     *            y-offset caused by containing Panel
     */
    public void updateBounds(int parentOffsetX, int parentOffsetY) {
        // Example: bounds at x=120, y=40 with offsets 20 and 10 end up at x=100, y=30.
        Rectangle rect = ocrWord.computeBounds(boundsComputer);
        // compensate offset caused by position of the containing Panel
        rect.x -= parentOffsetX;
        rect.y -= parentOffsetY;
        setBounds(rect);
    }

    public void setMarker(String[] marker) {
        // Marked when any non-empty item occurs in the lower-cased word text. For example,
        // "Invoice" becomes "invoice", and the markers {"", "voice"} mark it because the empty
        // item is skipped and "voice" matches. A null array unmarks the word.
        final String lowerWordText = ocrWord.toString().toLowerCase();

        boolean shouldBeMarked = false;

        if (marker != null) {
            for (int m = 0; m < marker.length; m++) {
                final String item = marker[m];
                if (item.length() > 0 && lowerWordText.contains(marker[m])) {
                    shouldBeMarked = true;
                }
            }
        }

        // Swapping the UI only on change avoids needless UI replacement when the same markers are
        // applied again.
        if (isMarked != shouldBeMarked) {
            if (shouldBeMarked) {
                setUI(new MarkedButtonUI());
            } else {
                setUI(new TransparentButtonUI());
            }
            isMarked = shouldBeMarked;
        }
    }

    public boolean isMarked() {
        return isMarked;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean value) {
        isSelected = value;
        repaint();
    }

    /**
     * mouse adapter that propagates mouse events to the underlying image
     * display
     */
    class PropagateMouseAdapter implements MouseListener, MouseWheelListener, MouseMotionListener {

        /**
         * Target that gets every forwarded mouse, motion and wheel event.
         */
        private final ImageDisplay imageDisplay;

        public PropagateMouseAdapter(ImageDisplay imageDisplay) {
            this.imageDisplay = imageDisplay;
        }

        public void mouseClicked(MouseEvent e) {
            imageDisplay.dispatchEvent(e);
        }

        public void mousePressed(MouseEvent e) {
            imageDisplay.dispatchEvent(e);
        }

        public void mouseReleased(MouseEvent e) {
            imageDisplay.dispatchEvent(e);
        }

        public void mouseEntered(MouseEvent e) {
            imageDisplay.dispatchEvent(e);
        }

        public void mouseExited(MouseEvent e) {
            imageDisplay.dispatchEvent(e);
        }

        public void mouseWheelMoved(MouseWheelEvent e) {
            imageDisplay.dispatchEvent(e);
        }

        public void mouseDragged(MouseEvent e) {
            imageDisplay.dispatchEvent(e);
        }

        public void mouseMoved(MouseEvent e) {
            imageDisplay.dispatchEvent(e);
        }
    }
}
