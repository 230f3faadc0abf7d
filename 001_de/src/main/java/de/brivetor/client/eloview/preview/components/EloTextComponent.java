/*
 * Shows read-only text or HTML in a scrollable styled pane below a toolbar. The toolbar has
 * font-size buttons, optional fixed-width and word-wrap toggles and an optional search panel. The
 * font size is an index into a fixed table of point sizes. That index is kept in the options store
 * and applied through setFont, which for HTML also rewrites the font sizes found in the display
 * markup relative to a 12-point base. updateHtmlText keeps both the caller's markup and the pane's
 * serialized copy, and the serialized copy is the base for rescaling. Anchor navigation scrolls to
 * references named by anchorName plus a running number.
 */
package de.brivetor.client.eloview.preview.components;

import de.brivetor.client.guiutil.SelectedTextPane;
import de.brivetor.client.guiutil.layout.ToolbarWrapFlowLayout;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.UnicodeReader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloTextComponent extends JPanel implements ActionListener {

	private static final long serialVersionUID = -6423830949718534895L;
	
	/**
	 * Supplies the toolbar tooltips, which formatButton looks up as the button label plus
	 * "_Tooltip".
	 */
	private ResourceBundle resources = ResourceBundle
			.getBundle("de.brivetor.client.translate.TextPreview");
	
	/**
	 * Pixels moved per unit step of the vertical scroll bar.
	 */
	private static final int SCROLL_UNIT_INCREMENT = 15;
	/**
	 * Index into fontSteps; 3 selects 12 points, the same entry getFontSize treats as the unscaled
	 * base.
	 */
	private static final int DEFAULT_FONT_SIZE = 3;
	
	private EloTextArea textArea = new EloTextArea();
	private JScrollPane scrollPane;
	private JPanel toolbar;
	private JToggleButton wordWrapToggleButton;
	private JToggleButton fixedWidthFontButton;
	private JButton fontSizeUpButton;
	private JButton fontSizeDownButton;
	/**
	 * Current index into fontSteps; setFont keeps changes within 0..7, and the constructor
	 * replaces this default with the value from the options store.
	 */
	private int fontSizeStep = DEFAULT_FONT_SIZE; 
	/**
	 * Font sizes in points, smallest first; buttons and keys move one entry at a time.
	 */
	private int fontSteps[] = { 8, 9, 10, 12, 14, 16, 20, 24 }; 
	private static Log log = LogFactory.getLog(EloTextComponent.class);
	private Options options;
	/**
	 * Markup as the pane serializes it after updateHtmlText; setFont rescales from this copy each
	 * time, so repeated size changes do not compound.
	 */
	private String displayText = null;
	/**
	 * Markup as passed by the caller, replaced only when updateHtmlText is asked to or when
	 * reading the pane fails.
	 */
	private String originalText = null;
	/**
	 * Prefix of the anchor names: anchor n is looked up as anchorName + n, so "hit" and 3 give
	 * "hit3".
	 */
	private String anchorName = ""; 
	private int    anchorCount = 0;
	/**
	 * Last anchor scrolled to; scrollToNextAnchor keeps it within 1..anchorCount.
	 */
	private int    actAnchorPos = 0;
	private TextSearchPanel searchPanel;

	/**
	 * Builds the pane, the toolbar and the optional controls, then reads the stored font step and
	 * applies it with setFont(0). The toggle buttons exist only when isWordWrapControlled is true,
	 * and the search panel only when showSearchComponents is true.
	 */
	public EloTextComponent(Workspace workspace, 
							IconFactory iconFactory,
							boolean isWordWrapControlled,
							boolean showSearchComponents) {
		super();
		setPreferredSize(new Dimension(120, 180));
		options = workspace.getConnectionInfo().getOptions(); 
		textArea.setEditable(false);
		textArea.setBackground(ELOColors.normalBackground);
		textArea.addHyperlinkListener(new BrowserOpener());
		scrollPane = new JScrollPane(textArea);
		scrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_UNIT_INCREMENT);
		scrollPane.setBorder(null);
		toolbar = new JPanel();
		toolbar.setOpaque(true);
		toolbar.setBackground(ELOColors.DIALOG_SUBPANEL);
		toolbar.setLayout(new ToolbarWrapFlowLayout(toolbar));
		toolbar.setBorder(Borders.BOTTOM_LINE_BORDER);
		// Re-lays out the whole panel whenever the toolbar is resized, so the scroll pane below
		// follows the toolbar's new size.
		toolbar.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				revalidate();
			}
		});

		{
			fontSizeDownButton = createButton(iconFactory, "FontSizeDown",
					iconFactory.createNormalIcon("FontSizeDown"));
			toolbar.add(fontSizeDownButton);
	
			fontSizeUpButton = createButton(iconFactory, "FontSizeUp",
					iconFactory.createNormalIcon("FontSizeUp"));
			toolbar.add(fontSizeUpButton);
			// The key actions call updateFontSize, which enables and disables these two buttons,
			// so the buttons must exist first.
			registerKeyStrokes();
		}
		
		// setSelected fires no action event, so the stored word-wrap value is also copied into the
		// pane directly.
		if (isWordWrapControlled) {
			fixedWidthFontButton = createToggleButton(iconFactory,
					"FixedWidthFont");
			fixedWidthFontButton.setSelected(options.getBoolean("EloJ.B.TextPreviewFixedWidthFont"));
			toolbar.add(fixedWidthFontButton);
			wordWrapToggleButton = createToggleButton(iconFactory,
					"WordWrap");
			wordWrapToggleButton.setSelected(
					options.getBoolean("EloJ.B.TextPreviewWordWrap"));
			textArea.wordWrap = 
			                    options.getBoolean("EloJ.B.TextPreviewWordWrap");
			toolbar.add(wordWrapToggleButton);
		}
		if (showSearchComponents) {
			searchPanel = new TextSearchPanel(workspace, this, iconFactory); 
			searchPanel.setOpaque(false);
			toolbar.add(searchPanel);
		}
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		add(toolbar, BorderLayout.NORTH);
		// Read after all controls exist, because setFont(0) checks fixedWidthFontButton;
		// setFont(0) indexes fontSteps with this stored value as it is.
		fontSizeStep = options.getInteger("EloJ.I.TextPreviewFontSizeStep");
		setFont(0);
	}

	public void setAnchorButtonsVisible(boolean visible) {
		log.debug("visible=" + visible);

	}

	/**
	 * Minus and numpad subtract shrink the font, and plus and numpad add grow it, while focus is
	 * anywhere inside this panel; they take the same updateFontSize path as the buttons.
	 */
	private void registerKeyStrokes() {
		KeyStroke downStroke = KeyStroke.getKeyStroke(
				KeyEvent.VK_MINUS, 0);
		KeyStroke downStrokeNum = KeyStroke.getKeyStroke(
				KeyEvent.VK_SUBTRACT, 0);
		getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(downStroke, "fontSizeDown");
		getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(downStrokeNum, "fontSizeDown");
		getActionMap().put("fontSizeDown", new AbstractAction("fontSizeDown") {
			private static final long serialVersionUID = 3913964869403841811L;

			public void actionPerformed(ActionEvent e) {
				updateFontSize(-1);
			};
		});
		KeyStroke upStroke = KeyStroke.getKeyStroke(
				KeyEvent.VK_PLUS, 0);
		KeyStroke upStrokeNum = KeyStroke.getKeyStroke(
				KeyEvent.VK_ADD, 0);
		getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(upStroke, "fontSizeUp");
		getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(upStrokeNum, "fontSizeUp");
		getActionMap().put("fontSizeUp", new AbstractAction("fontSizeUp") {
			private static final long serialVersionUID = -1433343712360134209L;

			public void actionPerformed(ActionEvent e) {
				updateFontSize(1);
			};
		});
	}

	public void setHtmlText(String text, String anchorName, int anchorCount) {
		updateHtmlText(text, anchorName, anchorCount, true);
	}
	
	/**
	 * Switches the pane to HTML, shows the text from the top and takes displayText from the pane's
	 * own serialization. Word wrap is forced on, whatever the toggle says. With changeOriginalText
	 * false, originalText keeps its value unless reading the pane throws, in which case both
	 * copies fall back to text. The closing setFont(0) reapplies the font to the pane but does not
	 * rescale the markup.
	 */
	public void updateHtmlText(String text, String anchorName, int anchorCount, boolean changeOriginalText) {
		this.anchorName = anchorName; 
		this.anchorCount = anchorCount; 
		// Navigation controls are useful only with at least two anchors.
		setAnchorButtonsEnabled(anchorCount > 1);

		textArea.wordWrap = true;
		textArea.setContentType("text/html");
		textArea.setText(text);
		textArea.setCaretPosition(0);
		try {
		    displayText = textArea.getText();
		    if (changeOriginalText) originalText = text;
		} catch (Exception exc) {
			log.warn("Exception while getting the content of the text component: ", exc);
			displayText = text;
			originalText = text;
		}
		setFont(0);
	}
	
	
	// Gibt es mehr als einen Anker, sollen die Anker-Navigation-Buttons zur Verfuegung stehen
	private void setAnchorButtonsEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		if (searchPanel != null) {
			searchPanel.setAnchorButtonsEnabled(enabled);
		}
		
	}
	
	public void scrollToAnchor(final int anchorNumber) {
		actAnchorPos = anchorNumber;
		log.debug("scrollToAnchor " + anchorNumber);
		 
		// Deferred with invokeLater so the scroll runs after events already queued, such as layout
		// of text that was just set.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {							
			    textArea.scrollToReference(anchorName + anchorNumber);
			}
		});
	}

	private JButton createButton(IconFactory iconFactory, String textLabel,
			ImageIcon icon) {
		JButton button = new JButton();
		formatButton(button, iconFactory, textLabel, icon);
		return button;
	}

	private JToggleButton createToggleButton(IconFactory iconFactory,
			String textLabel) {
		JToggleButton button = new JToggleButton();
		formatButton(button, iconFactory, textLabel, iconFactory
				.createNormalIcon(textLabel));
		return button;
	}

	/**
	 * Every toolbar button reports to this component, and actionPerformed tells them apart by
	 * comparing the event source with the button fields.
	 */
	private void formatButton(AbstractButton button, IconFactory iconFactory,
			String textLabel, ImageIcon icon) {
		button.addActionListener(this);
		button.setToolTipText(resources.getString(textLabel + "_Tooltip"));
		button.setIcon(icon);
		button.setOpaque(false);
		button.setBorderPainted(false);
		button.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
	}

	/**
	 * Replaces the pane's content with the file's text; a missing file is only logged and leaves
	 * the previous content shown. UTF-8 files are read as UTF-8, and other files with the encoding
	 * named by the native.encoding system property.
	 */
	public void setFile(File file) {
		log.debug("Setting url to " + file.toString());
		if (!file.exists()) {
			log.info("file deleted, view aborted.");
			return;
		}
			String encoding = 
				FileUtil.isUtf8(file) ? "utf-8" : System.getProperty("native.encoding");
			// Both streams are closed by try-with-resources; an IOException is only logged.
			try( FileInputStream fis = new FileInputStream(file);
			     UnicodeReader ur =  new UnicodeReader(fis, encoding)) { 
				textArea.read(ur, "");
			} catch (IOException exc) {
				log.warn("Cannot set file: ", exc);
			}
	}

	/**
	 * Moves fontSizeStep by change and returns at once if the move would leave the table: from
	 * step 0 with -1, or from step 7 with +1, since 7 >= 8 - 1. It then sets a SansSerif font of
	 * that size, or a Monospaced one when the fixed-width toggle is on. Only for a real size
	 * change on an HTML pane does it add a body font-size rule and rewrite the sizes in
	 * displayText.
	 */
	public void setFont(int change) {
		log.debug("change=" + change);
		boolean sizeChanged = true;
		if (change < 0) {
			if (fontSizeStep < -change) {
				return;
			}
			fontSizeStep += change;
		} else if (change > 0) {
			if (fontSizeStep >= fontSteps.length - change) {
				return;
			}
			fontSizeStep += change;
		}
		else {
			sizeChanged = false;
		}
		int fontSize = fontSteps[fontSizeStep];
		Font font;
			font = new Font("SansSerif", Font.PLAIN, fontSize);
			if (fixedWidthFontButton != null && fixedWidthFontButton.isSelected()) {
				font = new Font("Monospaced", Font.PLAIN, fontSize);
			}
		textArea.setFont(font);
		log.debug("fontSize=" + fontSize);
		// css stylesheet
		if (sizeChanged && textArea.getEditorKit() instanceof HTMLEditorKit) {
			String rule = "body {font-size: " + fontSize + "px; }";
			((HTMLEditorKit) textArea.getEditorKit()).getStyleSheet().addRule(
					rule);
			try {
				// font sizes are stored as tag attribute and in css
				// tag change: size="8pt"
				// css change: font-size: 8pt
				String text = displayText;
				int pos = 0;
				while(pos > -1){
					// Finds a font-size declaration and its colon; the value ends at the nearest
					// pt or px, and its number is replaced while the unit is kept. Example at step
					// 4 (14 points): "font-size: 10pt" has the value " 10", getFontSize gives 12,
					// and the text becomes "font-size:12pt".
					pos = text.indexOf("font-size", pos + 10);
					if(pos > -1) pos = text.indexOf(":", pos + 9);
					if(pos > -1) {
						int start = pos + 1;
 						int end = text.indexOf("pt", start);
						int end2 = text.indexOf("px", start);
						if(end2 > -1 && (end < 0 || end2 < end)) end = end2;
						// A unit found only after the end of this declaration belongs to another value.
						int declEnd = indexOfAny(text, ";\"'}>", start);
						// For example, in "font-size: large; margin: 2px" the first unit lies past
						// the semicolon, so that value is left alone.
						if(declEnd > -1 && end > declEnd) end = -1;
						if(end > -1){
							String size = text.substring(start, end);
							int s = getFontSize(size);
							log.debug("css " + pos + " : size [" + size + "] to [" + s + "]");
							String f = Integer.toString(s);
							StringBuffer textB = new StringBuffer();
							textB.append(text.substring(0, start));
							textB.append(f);
							textB.append(text.substring(end));
							text = textB.toString();
							// Continues after the inserted digits, so the rewritten value is not
							// matched again.
							pos = start + f.length();
						}
					}
				}
				pos = 0;
				while(pos > -1){
					// Scans <font tags, skipping names that continue with "-". The size value ends
					// at pt if found inside the tag, else at px, else at the closing quote, and
					// the scaled number is written with pt. Example at step 3: size="3" gives 3 /
					// 12 * 12 + 1 = 4, so size="4pt".
					pos = text.indexOf("<font", pos + 5);
					if(pos > -1 && !text.substring(pos + 5, pos + 6).equals("-")){
						int tagEnd = text.indexOf(">", pos);
						// A tag with no closing > or no size attribute is skipped, and the search
						// resumes five characters further on.
						if(tagEnd < 0) continue;
						int start = text.indexOf("size=\"", pos);
						if(start > tagEnd || start < 0) continue;
						start += 6;
 						int end = text.indexOf("pt", start);
 						if(end < 0 || end > tagEnd) end = text.indexOf("px", start);
 						if(end < 0 || end > tagEnd) end = text.indexOf("\"", start);
						if(end > start && end < tagEnd){
							String size = text.substring(start, end);
							int s = getFontSize(size);
							log.debug("tag " + pos + " change : [" + size + "] to " + s);
							String f = Integer.toString(s);
							StringBuffer textB = new StringBuffer();
							textB.append(text.substring(0, start));
							textB.append(f);
							textB.append("pt");
							textB.append(text.substring(end));
							text = textB.toString();
							pos = start + f.length();
						}
					}
				}
				// Reached only if every size parsed. A value such as size="large" throws
				// NumberFormatException first, and then the pane text stays as it was, although
				// the new font and body rule are already applied.
				textArea.setText(text);
				textArea.setCaretPosition(0);
			} catch (java.lang.NumberFormatException ne) {
				String msg = ne.getMessage();
				// Only the first 100 characters of the message are logged.
				log.warn("NumberFormatException : " + (msg != null && msg.length() > 100 ? msg.substring(0, 100) : msg));
			}
		}
	}

	/**
	 * Returns the smallest index at or after from of any character in chars, or -1 if none occurs;
	 * for ";}" in "a}b;" from 0 it returns 1.
	 */
	private static int indexOfAny(String text, String chars, int from) {
		int result = -1;
		for (int i = 0; i < chars.length(); i++) {
			int idx = text.indexOf(chars.charAt(i), from);
			if (idx > -1 && (result < 0 || idx < result)) result = idx;
		}
		return result;
	}

	/**
	 * Scales a size relative to the 12-point entry: the value is parsed as a float and truncated,
	 * divided by 12, multiplied by the current step's size, increased by 1 and truncated again.
	 * Example at step 5 (16 points): "10.5" becomes 10, and 10 / 12 * 16 + 1 = 14.33 gives 14. A
	 * non-numeric value throws NumberFormatException.
	 */
	private int getFontSize(String string){
		int s = Float.valueOf(Float.parseFloat(string)).intValue();
		float factor = (float)s / fontSteps[3]; 
		s = Float.valueOf(factor * fontSteps[fontSizeStep] + 1).intValue();
		return s; 
	}
	
	/**
	 * Applies the change, then enables the down button only above step 0 and the up button only
	 * below the last step. The step is stored in the options, and the constructor reads it from
	 * there.
	 */
	public void updateFontSize(int change) {
		setFont(change);
		if (fontSizeStep > 0) {
			fontSizeDownButton.setEnabled(true);
		} else {
			fontSizeDownButton.setEnabled(false);
		}
		if (fontSizeStep < fontSteps.length - 1) {
			fontSizeUpButton.setEnabled(true);
		} else {
			fontSizeUpButton.setEnabled(false);
		}
		options.setInteger("EloJ.I.TextPreviewFontSizeStep", fontSizeStep);
	}

	/**
	 * Dispatches toolbar clicks by their source. The two toggles store their new state in the
	 * options and call setFont(0), which reapplies the font without changing its size.
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		Object source = actionEvent.getSource();
		if (source == wordWrapToggleButton) {
			boolean wordWrap = wordWrapToggleButton.isSelected();
			textArea.wordWrap = wordWrap;
			options.setBoolean("EloJ.B.TextPreviewWordWrap", wordWrap);
			setFont(0);
		} 
		else if (source == fixedWidthFontButton) {
			options.setBoolean("EloJ.B.TextPreviewFixedWidthFont", fixedWidthFontButton.isSelected());
			setFont(0);
		}
		else if (source == fontSizeDownButton) {
			updateFontSize(-1);
		} else if (source == fontSizeUpButton) {
			updateFontSize(1);
		}
	}
	
	/**
	 * Moves actAnchorPos forward or back and wraps around with a beep: with anchorCount 3, next
	 * from 3 goes to 1, and previous from 1 goes to 3.
	 */
	public void scrollToNextAnchor(boolean nextAnchor) {
		log.debug("scrollToNextAnchor " + nextAnchor);
		if (nextAnchor) {
			actAnchorPos++;
			if (actAnchorPos > anchorCount) {
				actAnchorPos = 1;
				Toolkit.getDefaultToolkit().beep();
			} 
		} else { // Up-Button Marker positionieren 
			actAnchorPos--;
			if (actAnchorPos < 1) {
				actAnchorPos = anchorCount;
				Toolkit.getDefaultToolkit().beep();
			}
		}
		scrollToAnchor(actAnchorPos);
	}

	/**
	 * Goes through the button, so actionPerformed handles it like a user click.
	 */
	public void clickFontSizeDown() {
		fontSizeDownButton.doClick();
	}

	public void clickFontSizeUp() {
		fontSizeUpButton.doClick();
	}

	/**
	 * Needs construction with isWordWrapControlled true, as does clickWordWrap; otherwise these
	 * buttons are null.
	 */
	public void clickFixedWidthButton() {
		fixedWidthFontButton.doClick();
	}

	public void clickWordWrap() {
		wordWrapToggleButton.doClick();
	}

	public JButton getFontDownButton() {
		return fontSizeDownButton;
	}

	public JButton getFontUpButton() {
		return fontSizeUpButton;
	}
	
	public JToggleButton getFixedWidthButton() {
		return fixedWidthFontButton;

	}

	public JToggleButton getWordWrapButton() {
		return wordWrapToggleButton;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	/**
	 * Needs construction with showSearchComponents true, because searchPanel is otherwise null;
	 * getSearchText depends on this too.
	 */
	public JTextField getSearchTextField() {
		return searchPanel.getSearchTextField();
	}

	public String getOriginalText(){
		return originalText;
	}

	public String getDisplayText(){
		return displayText;
	}

	public void addKeyListenerToTextArea(KeyListener keyListener) {
		textArea.addKeyListener(keyListener);
	}
		
	public void addMouseListenerToTextArea(MouseListener mouseListener) {
		textArea.addMouseListener(mouseListener);
	}
		
	public String getText() {
		return textArea.getText();
	}
	
	public String getSelectedText(){
		return textArea.getSelectedText();
	}
	
	public void selectAllText(){
		log.debug("called");
		textArea.requestFocusInWindow();
		// For HTML, getText also counts the markup, and select limits the end to the document
		// length.
		textArea.select(0, textArea.getText().length());
	}
	
	
	public void setCaretPosition(int caretPosition) {
		textArea.setCaretPosition(caretPosition);
	}
	
	public String getSearchText() {
		String text = getSearchTextField().getText();
		if (text == null) {
			return "";
		}
		return text;
	}
	
	/**
	 * A styled pane whose width follows the viewport only while wordWrap is true, so that lines
	 * wrap; when it is false, the pane keeps its preferred width and the scroll pane scrolls
	 * sideways.
	 */
	class EloTextArea extends SelectedTextPane {
		private static final long serialVersionUID = 1072738444495837115L;
		
		/**
		 * Set directly by the outer class and read at layout time by
		 * getScrollableTracksViewportWidth.
		 */
		public boolean wordWrap = true;
		/**
		 * Characters per tab stop, counted in widths of the letter w.
		 */
		private static final int TAB_WIDTH = 3;
		
		@Override
		public boolean getScrollableTracksViewportWidth() {
			return wordWrap;
		}

		/**
		 * Sets ten tab stops at multiples of charactersPerTab times the width of w on every
		 * paragraph of the current document. With w 8 pixels wide and 3 characters, the stops fall
		 * at 24, 48 and so on up to 240 pixels. updateHtmlText ends with setFont(0), which
		 * reapplies the stops to a newly loaded document.
		 */
		private void setTabs(int charactersPerTab) {
    		  FontMetrics fm = getFontMetrics(getFont());
           int charWidth = fm.charWidth('w');
           int tabWidth = charWidth * charactersPerTab;

           TabStop[] tabs = new TabStop[10];

           for (int j = 0; j < tabs.length; j++) {
               int tab = j + 1;
               tabs[j] = new TabStop(tab * tabWidth);
           }

           TabSet tabSet = new TabSet(tabs);
           SimpleAttributeSet attributes = new SimpleAttributeSet();
           StyleConstants.setTabSet(attributes, tabSet);
           StyledDocument doc = getStyledDocument();
           if (doc != null) {
             int length = doc.getLength();
             doc.setParagraphAttributes(0, length, attributes, false);
           }
        }
      
    /**
     * Every font change recomputes the tab stops, because their pixel positions depend on the
     * width of w.
     */
    public void setFont(Font font) {
	     super.setFont(font);
	     setTabs(TAB_WIDTH);
      }
		
	}

	
}
