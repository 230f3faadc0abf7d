/*
 * Provides an in-place Swing text editor laid over one note in the image display. show checks
 * write access and converts the note's position through DPI scaling, display rotation and page
 * offset into panel bounds. It then copies the note's text into a word-wrapping text area and
 * empties the note's own text. Hiding the panel through close or setVisible(false) writes the
 * edited text back. It also grows the note's stored height to fit the wrapped lines. defaultHeight
 * and displayedEnote carry that state from show to hide. checkUpdate keeps displayedEnote pointing
 * at the current instance when the note list is rebuilt.
 */
package de.brivetor.client.eloview.preview.renderer.annotation;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.plaf.ELOColors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A swing component for editing the {@link ExtendedNote} text.
 */
public class AnnotationEditor extends JPanel {
    private static final long serialVersionUID = -773105716208323861L;

    private Log log = LogFactory.getLog(AnnotationEditor.class);
    
    private JTextArea text;
    private JScrollPane scroller;

    private ImageDisplay display;
    private ExtendedNote displayedEnote;
    /**
     * -1 means no height has been recorded yet. show records the note's height, and
     * adjustEnoteSize uses it as the minimum, then resets it to -1.
     */
    private int defaultHeight = -1;
    
    public AnnotationEditor(ImageDisplay display) {
        setLayout(new BorderLayout());

        this.display = display;
        text = new JTextArea();
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        scroller = new JScrollPane(text, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        add(scroller, BorderLayout.CENTER);

        setVisible(false);
    }
    
    /**
     * Lets callers tell whether a component belongs to this editor, for example when focus moves.
     */
    public boolean isEditorComponent(Component c) {
        return c == this ||
               c == text ||
               c == scroller;
    }
    
    /**
     * Also registers the listener on the text area and scroller, so focus changes inside the
     * editor are reported.
     */
    public synchronized void addFocusListener(FocusListener l) {
        text.addFocusListener(l);
        scroller.addFocusListener(l);
        super.addFocusListener(l);
    }
    
    @Override
    public void setOpaque(boolean state) {
        // The null checks are needed because JPanel's constructor installs look-and-feel colours,
        // fonts and opacity before the fields below are assigned.
        super.setOpaque(state);
        if (text != null) {
            text.setOpaque(state);
        }
        if (scroller != null) {
            scroller.setOpaque(state);
        }
    }
    
    @Override
    public void setBackground(Color bgColor) {
        super.setBackground(bgColor);
        if (text != null) {
            text.setBackground(bgColor);
        }
        if (scroller != null) {
            scroller.setBackground(bgColor);
        }
    }
    
    @Override
    public void setForeground(Color textColor) {
        super.setForeground(textColor);
        if (text != null) {
            text.setForeground(textColor);
        }
    }
    
    @Override
    public void setFont(Font font) {
        // super is not called, so the font applies only to the text area and the panel keeps its
        // own font.
        if (text != null) {
            text.setFont(font);
        }
    }
    
    public void show(ExtendedNote enote) {
        // Closing first saves the previously edited note's text through setVisible(false).
        if (isVisible()) {
            close();
        }

        // Without write access, the editor stays hidden and displayedEnote is left unchanged.
        if (!AclUtil.canWrite(enote.getNote().getAccess())) {
            log.info("the user is missing the [write] right, which ist needed to edit the annotation text");
            return;
        }

        displayedEnote = enote;
        if (defaultHeight == -1) {
            defaultHeight = displayedEnote.getHeight();
        }
        AnnotationRenderer annoRend = display.getAnnotationRenderer();

        int pageNo = enote.getNote().getPageNo();
        log.debug("pageNo="+pageNo);
        int yPos = display.getState().getScaledPageStartY(pageNo);
        int xPos = display.getState().getScaledPageStartX(pageNo);
        // Reduces the display rotation below 360 so the angle cases below can match.
        int angle=display.getState().getRotation().getAngle() % 360;

        // -- rp is the note position rotated
        Point rp = new Point(enote.getX(), enote.getY());
        log.debug("rp : "+rp);
        // Converts the note's origin first into DPI-scaled coordinates, then into rotated display
        // coordinates.
        rp = annoRend.getDPIScaledPoint(rp, enote);
        log.debug("rp dpi: "+rp);
        rp = annoRend.getDisplayPoint(rp);
        log.debug("rp display : "+rp);

        Rectangle bounds = annoRend.getScaledRect(enote);
        log.debug("enote bounds : " + bounds);

        // For type 17 at 90 or 270 degrees, width and height are swapped by hand.
        if (enote.getNote().getType() == 17 && (angle == 90 || angle == 270)) {
            // enote.bounds are not transposed at the moment
            int width = bounds.height;
            bounds.height = bounds.width;
            bounds.width = width;
        }

        // After rotation the stored origin is a different corner of the box. At 90 the box extends
        // left of rp, at 180 left and up, and at 270 up. Other angles keep the x and y from
        // getScaledRect.
        if (angle == 0) {
            bounds.x = rp.x;
            bounds.y = rp.y;
        } else if (angle == 90) {
            log.debug("90°");
            bounds.x = rp.x - bounds.width;
            bounds.y = rp.y;
        } else if (angle == 180) {
            log.debug("180°");
            bounds.x = rp.x - bounds.width;
            bounds.y = rp.y - bounds.height;
        } else if (angle == 270) {
            log.debug("270°");
            bounds.x = rp.x;
            bounds.y = rp.y - bounds.height;
        }
        log.debug("enote bounds rotated : " + bounds);

        // Type 17 gets a white background, which is opaque only in dark mode. Other types use a
        // lightened note colour and are always opaque.
        if (enote.getNote().getType() == 17) {
            setOpaque(ELOColors.mode.isDark());
            setBackground(Color.WHITE);
        }
        else {
            Color bgColor = SordUtil.getColor(enote.getNote().getColor());
            bgColor = ELOColors.getLighter(bgColor, 3f);
            setBackground(bgColor);
            setOpaque(true);
        }

        // Adds the page's scaled start so the bounds are relative to the whole display rather than
        // the page.
        bounds.y += yPos;
        bounds.x += xPos;

        log.debug("enote bounds with yPos( + " + yPos + ") : " + bounds);
        log.debug("show editor at : " + bounds);

        text.setText(enote.getText());
        setFont(annoRend.getFont(enote, true));
        setForeground(annoRend.getTextColor(enote));

        setBounds(bounds);
        setVisible(true);

        text.requestFocus();
        text.requestFocusInWindow();
        // Places the caret after the last character.
        text.setCaretPosition(text.getText().length());

        if (displayedEnote != null) {
            // Empties the note's own text while the editor shows it. setVisible(false) writes the
            // edited text back.
            displayedEnote.setText("");
        }
    }

    public void close() {
        log.debug("close");
        if (isVisible()) {
            setVisible(false);
        }
    }
    
    public void setVisible(boolean visible) {
        // Saving happens only on a real change from visible to hidden while a note is attached.
        // Repeated hides therefore do nothing, and displayedEnote is cleared afterwards.
        if (isVisible() && !visible && displayedEnote != null) {
            log.debug(displayedEnote + "save Text");
            displayedEnote.setText(text.getText());
            adjustEnoteSize();
            displayedEnote = null;
        }

        super.setVisible(visible);
    }
    
    /**
     * change annotation-size according to the written text
     * (expand annotation when necessary).
     */
    private void adjustEnoteSize() {
        // Estimates the height needed for the text. Each line takes fontSize plus half of it, and
        // the result is doubled by *6/3. Example: fontSize 20 and 3 lines give (60+30)*2 = 180.
        // With matching scales, that becomes 540 and is capped at page height minus note y. A
        // 1000-high page with y 600 caps it at 400. The result replaces the stored height only if
        // it exceeds defaultHeight.
        int fontSize = displayedEnote.getNote().getNoteText().getFontInfo().getHeight();
        int lines = countLines();
        int lineSpace = fontSize / 2;
        float scale = display.getAnnotationRenderer().getScale();
        float imgStateScale = display.getState().getScale().getValue();

        // The State scale is a percentage, so it is divided by 100 before the exact float
        // comparison with the renderer scale.
        boolean sameScale = (imgStateScale / 100) == scale;

        // Uses the size of page 0 for the cap, whatever page the note is on.
        Dimension pageSize = display.getState().getOriginalPageSize(0, true);

        int newHeight = ((lines * fontSize) + (lines * lineSpace)) * 6 / 3;
        // maxHeight only limits the result inside the sameScale branch.
        int maxHeight = pageSize.height - displayedEnote.getY();
        if (sameScale) {
            // if scale property of State and Annotationeditor is equal because if not the 
            // second click of the returnkey breaks of setting the new size of note. 
            newHeight *= 3;
            if (newHeight > maxHeight) {
                newHeight = maxHeight;
            }
        }
        if (newHeight > defaultHeight) {
            displayedEnote.getNote().setHeight(newHeight);
        } else {
            displayedEnote.getNote().setHeight(defaultHeight);
        }
        // Clears the recorded height so the next show records a fresh one.
        defaultHeight = -1;
    }
    
    /**
     * compares with-values to calculate the count of needed lines.
     */
    private int countLines() {
        final String[] lines = NoteRenderer.replaceLinkText(displayedEnote.getText()).split("\n");
        StringBuilder columnText = new StringBuilder();
        int column = 0;
        int wColumns = 0;
        int leftBorder = 1;
        int rightBorder = 1;
        
        // getGraphics supplies the metrics, so the text area must be displayable when this runs.
        Graphics g2 = text.getGraphics();

        for (String line : lines) {
            int wordNo = 0;
            final String words[] = line.split(" ");

            for(String word : words) {
                wordNo++;
                wColumns = (int) g2.getFontMetrics().getStringBounds(columnText.toString(), g2).getWidth();
                int w2 = (int)  g2.getFontMetrics().getStringBounds(word, g2).getWidth();

                if (wordNo != 1 && (w2 + wColumns) >= (text.getWidth() - leftBorder - rightBorder)) {
                    column++;
                    columnText = new StringBuilder();
                    columnText.append(word);
                } else {
                    if (columnText.length() > 0) {
                        columnText.append(" ");
                    }
                    columnText.append(word);
                }

            }
            // Starts the next paragraph with an empty line buffer.
            if (columnText.length() > 0) {
                columnText = new StringBuilder();
            }

            column++;
        }
        g2.dispose();
        return column;
    }
    /**
     * updates the displayed {@link ExtendedNote} from the given notes
     * with the same guid, so the data stays synchronized.
     * @param enotes - the current notes
     */
    public void checkUpdate(List<ExtendedNote> enotes) {
        if (displayedEnote != null) {
            for (ExtendedNote enote : enotes) {
                // Matches notes by guid. If several notes share one guid, the last one in the list
                // wins.
                if (displayedEnote.getNote().getGuid().equals(enote.getNote().getGuid())) {
                    displayedEnote = enote;
                }
            }
        }
    }
    
}
