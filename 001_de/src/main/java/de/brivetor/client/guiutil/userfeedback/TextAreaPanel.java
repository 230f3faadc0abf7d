/*
 * Builds the body of TextAreaDialog: a label above a scrollable, read-only text view. The
 * constructor flag chooses between a word-wrapping plain text area and a JTextPane that renders
 * HTML. Only the chosen text field is created, and getText picks whichever exists. Each component
 * forwards key events to the dialog, and the constructor also reduces the dialog's buttons to OK
 * only.
 */
package de.brivetor.client.guiutil.userfeedback;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextArea;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TextAreaPanel extends EloPanel {

	private static final long serialVersionUID = -8834640646257636380L;
	
    private static Log log = LogFactory.getLog(TextAreaPanel.class);
	
    // The dialog to present this panel
    private TextAreaDialog textAreaDialog;
    
    // The scroll pane around the text area
    private JScrollPane scrollPreviewInfo;
	
    // The information text areas
    private JTextArea 	  previewTextArea;
    private	JTextPane 	  htmlPreviewTextArea;

    private CellConstraints cc = new CellConstraints();
    
	public TextAreaPanel(TextAreaDialog dialog, String dialogLabel, String dialogText, boolean htmText) {
		
		// Columns are a margin, a growing text column at least 100dlu wide, and a margin. Rows are
		// a margin, the label, a gap, a growing text row at least 30dlu high, and a margin.
		super("5dlu, fill:100dlu:grow, 5dlu",
			  "5dlu, default, 5dlu, fill:30dlu:grow, 5dlu");

        this.textAreaDialog = dialog;
        // Leaves OK as the only button, which TextAreaDialog handles like ABORT by hiding.
        this.textAreaDialog.getStatusPanel().setOnlyOkButton();
        
        addKeyListener(dialog);
        
        createDialogLabel(dialogLabel);
        
        if (htmText) {
        	
        	createHtmlDialogTextArea(dialogText);
        
        } else {
        	
        	createDialogTextArea(dialogText);
        }
	}
	
	private void createDialogLabel(String dialogLabel) {

		log.debug("dialogLabel=" + dialogLabel);
		
        JLabel textLabel = new JLabel(dialogLabel);
        textLabel.addKeyListener(this.textAreaDialog);
        this.add(textLabel, this.cc.xy(2, 2));
	}

	private void createHtmlDialogTextArea(String dialogText) {

		log.debug("dialogText=" + dialogText);
		
        // the message area
        htmlPreviewTextArea = new JTextPane();
        htmlPreviewTextArea.setContentType("text/html");
        // Must follow creation of the pane, because the boolean overload borders
        // htmlPreviewTextArea.
        setBorderOfTextArea(true);
        
        scrollPreviewInfo = new JScrollPane(htmlPreviewTextArea, 
										   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
										   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPreviewInfo.setVisible(true);
		
		// The content type was set before this call, so the string is parsed as HTML.
		htmlPreviewTextArea.setText(dialogText);
		htmlPreviewTextArea.setEditable(false);
		htmlPreviewTextArea.addKeyListener(this.textAreaDialog);
		// Moving the caret to the start makes the scroll pane open at the top of long text.
		htmlPreviewTextArea.setCaretPosition(0);
		
        add(scrollPreviewInfo, cc.xy(2, 4));
	}
	
	private void createDialogTextArea(String dialogText) {

		log.debug("dialogText=" + dialogText);
		
		previewTextArea = new SelectedTextArea(6, 1);
		// Wrapping at word boundaries is needed because horizontal scrolling is disabled.
		previewTextArea.setLineWrap(true);
		previewTextArea.setWrapStyleWord(true);
        // Runs only after previewTextArea exists; the no-argument overload borders that field.
        setBorderOfTextArea();
        
        scrollPreviewInfo = new JScrollPane(previewTextArea, 
										   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
										   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPreviewInfo.setVisible(true);
		
		previewTextArea.setText(dialogText);
		previewTextArea.setEditable(false);
		previewTextArea.addKeyListener(this.textAreaDialog);
		previewTextArea.setCaretPosition(0);
		
        add(scrollPreviewInfo, cc.xy(2, 4));
	}
	
	
	/**
	 * Add border to previewTextArea. 
	 */
	private void setBorderOfTextArea() {
		
		log.debug("called");
		
        int defaultBorderWidth = 6;
        
        previewTextArea.setBorder(new EmptyBorder(defaultBorderWidth, defaultBorderWidth, defaultBorderWidth, defaultBorderWidth));
	}

	/**
	 * Add border to htmlPreviewTextArea. 
	 * @param html unused marker for the html variant
	 */
	private void setBorderOfTextArea(boolean html) {
		
		log.debug("called");
		
        int defaultBorderWidth = 6;
        htmlPreviewTextArea.setBorder(new EmptyBorder(defaultBorderWidth, defaultBorderWidth, defaultBorderWidth, defaultBorderWidth));
	}

	
	/**
	 * @return the text of the shown text area, plain or HTML
	 */
	protected String getText() {
		
		// A null plain area means the HTML variant was built. For HTML, JTextPane returns markup
		// regenerated from its document, not necessarily the string originally passed in.
		return this.previewTextArea != null ? this.previewTextArea.getText() : this.htmlPreviewTextArea.getText();	
	}
	
}
