/*
 * Shows a search field with four icon buttons and sends the typed text to the owning preview,
 * which highlights the matches. Each edit of the field goes through runSearch, and runSearch
 * passes the text on only when it differs from what it last sent. The panel starts minimized with
 * only the search button visible. The first press of that button expands the panel, and the clear
 * button empties the field and collapses it again. updateHighlighter starts a repeating 200 ms
 * Swing timer that asks the preview what it supports and shows or hides the step buttons and the
 * whole panel to match.
 */
package de.brivetor.client.eloview;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.HighlightablePreview;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.plaf.Borders;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HighlightPanel extends EloPanel {
	
	/**
	 * Class fields: minimized decides which controls are visible and what the search button does;
	 * lastText holds the last text sent to parentPreview.
	 */
	private static final long serialVersionUID = 5644583564171173537L;
	private static Log log = LogFactory.getLog(HighlightPanel.class);
	
	private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private SelectedTextField highlightText;
	private JButton clearButton;
	private JButton highlightNextButton;
	private JButton highlightPrevButton;
	private JButton searchButton;
	private javax.swing.Timer timer = null;
	/**
	 * Starts as null, so the first runSearch call always forwards the text, even an empty string,
	 * because no String equals null.
	 */
	private String lastText = null;
	private DocumentPreview parentPreview;
	private boolean minimized = true;

	public HighlightPanel(final Workspace workspace, final DocumentPreview parentPreview) {
		
		// Five columns of preferred width, with 2dlu gaps between them, in one row; the components
		// go into the odd columns 1 to 9.
		super("pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref","pref");
		
		setOpaque(false);
		
		this.parentPreview = parentPreview;
		
		highlightText = new SelectedTextField("");
		highlightText.setPromptText(commonText.getString("DocumentSearch"));
		Dimension dim = highlightText.getPreferredSize();
		// The width is scaled for screen DPI, and the height stays the field's own preferred
		// height.
		highlightText.setPreferredSize(new Dimension(ELODPIScaler.getScaled(200),dim.height));
		highlightText.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click copies the query of the active search view into the field; the
				// document listener then highlights it.
				if (e.getClickCount()==2) {
					NavigationView currentView = workspace.getNavigationBar().getActive();
					if (currentView instanceof SearchView) {
						String text = ((SearchView)currentView).getSearchText();
						highlightText.setText(text);
					}
				}
			}
		});
		// All three callbacks lead to runSearch, so typing, the double-click copy and
		// setHighlightText all update the preview.
		highlightText.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				runSearch();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				runSearch();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				runSearch();
			}
		});
		
		ActionListener nextPrevOcr = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// A single listener serves both step buttons: the event source picks the
				// direction, and any source other than the next button steps backwards. Previews
				// that cannot step ignore the press.
				if (parentPreview instanceof HighlightablePreview) {
					HighlightablePreview highlightable = (HighlightablePreview)parentPreview;
					if (highlightable.canStepHighlights()) {
						if (e.getSource()==highlightNextButton) {
							highlightable.nextHighlight();
						} else {
							highlightable.prevHighlight();
						}
					}
				}
			}
		};
		
		ActionListener clearHighlight = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				highlightText.setText("");
				highlightText.requestFocus();
				// Clearing an already empty field fires no document event, so runSearch is called
				// here as well; its lastText check stops the same text being sent twice.
				runSearch();
				setMinimized(true);
			}
		};
		
		ActionListener startSearchAction = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The first press only expands the panel; later presses send the text again, which
				// reaches the preview only if it has changed.
				if (minimized) {
					setMinimized(false);
				} else {
					runSearch();
				}
			}
		};
		
		ImageIcon searchIcon = ImageCache.getImageIcon("highlightSearch", 16);
		searchButton = new JButton(searchIcon);
		searchButton.addActionListener(startSearchAction);
		searchButton.setBorderPainted(false);
		searchButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
		
		ImageIcon lastIcon = ImageCache.getImageIcon("highlightLast", 16);
		highlightPrevButton = new JButton(lastIcon);
		highlightPrevButton.addActionListener(nextPrevOcr);
		highlightPrevButton.setBorderPainted(false);
		highlightPrevButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);
		
		ImageIcon nextIcon = ImageCache.getImageIcon("highlightNext", 16);
		highlightNextButton = new JButton(nextIcon);
		highlightNextButton.addActionListener(nextPrevOcr);
		highlightNextButton.setBorderPainted(false);
		highlightNextButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);

		ImageIcon clearIcon = ImageCache.getImageIcon("highlightClose", 16);
		clearButton = new JButton(clearIcon);
		clearButton.addActionListener(clearHighlight);
		clearButton.setBorderPainted(false);
		clearButton.setBorder(Borders.TOOLBAR_BUTTON_BORDER);

		CellConstraints cc = new CellConstraints();
		add(highlightText, cc.xy(1,1));
		add(searchButton, cc.xy(3,1));
		add(highlightPrevButton, cc.xy(5,1));
		add(highlightNextButton, cc.xy(7,1));
		add(clearButton, cc.xy(9,1));
		
		setMinimized(true);
	}

	private void setMinimized(boolean minimized) {
		this.minimized = minimized;
		highlightText.setVisible(!minimized);
		// In this method browser previews never show the step buttons; the timer can later show
		// them based on canStepHighlights.
		boolean isBrowserPreview = parentPreview instanceof BrowserPreview;
		highlightNextButton.setVisible(!isBrowserPreview && !minimized);
		highlightPrevButton.setVisible(!isBrowserPreview && !minimized);
		clearButton.setVisible(!minimized);
		// The layout is redone at once so that hidden components stop taking up space.
		invalidate();
		validate();
		doLayout();
		if (!minimized)
			highlightText.requestFocus();
	}

	private void runSearch() {
		String actText = highlightText.getText();
		if (!actText.equals(lastText)) {
			lastText = actText;
			parentPreview.setHighlightText(actText);
		}
	}

	public String getText() {
		return highlightText.getText();
	}
	
	public String getHighlightText() {
		return highlightText.getText();
	}

	public void setHighlightText(String text) {
		// The text is cleaned before it is shown, and setText goes on through the document
		// listener, so the preview receives the cleaned query.
		highlightText.setText(cleanUpQuery(text));
	}
	
	private String cleanUpQuery(String text) {
		return filterShortText(filterIllegalChars(text));
	}
	
	/**
	 * Turns each quote, apostrophe and whitespace character into a space and keeps the length, so
	 * "a\t'bc'" becomes "a  bc ".
	 */
	private String filterIllegalChars(String text) {
		char[] chars = text.toCharArray();
		for (int i=0;i<chars.length;i++) {
			if (chars[i]=='\"' || chars[i]=='\'' || Character.isWhitespace(chars[i])) {
				chars[i]=' ';
			}
		}
		return String.valueOf(chars);
	}

	private String filterShortText(String query) {
		// Splitting on single spaces gives empty strings between repeated spaces; the length test
		// drops them along with words of one or two characters. For example "foo  ab  barbaz "
		// gives "foo barbaz", and empty input gives "".
		List<String> words = Arrays.asList(query.split(" "));
		StringBuilder sb = new StringBuilder();
		for (String s : words) {
			if (s.length()>=3)
				sb.append(" "+s);
		}
		return sb.toString().trim();
	}

	public void updateHighlighter() {
		startTimer();
	}
	
	void startTimer() {
		log.debug("called");
		// An existing timer is restarted, not replaced, so there is only ever one timer; restart
		// also starts it again after an earlier stop.
		if (timer != null) {
			timer.restart();

		} else {

			timer = new javax.swing.Timer(200, new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Previews that are not HighlightablePreview count as unable to highlight, and
					// the whole panel is then hidden.
					boolean withHighlight = parentPreview instanceof HighlightablePreview && ((HighlightablePreview)parentPreview).canHighlight();
					boolean canStep = parentPreview instanceof HighlightablePreview && ((HighlightablePreview)parentPreview).canStepHighlights();
					highlightNextButton.setVisible(canStep && !minimized);
					highlightPrevButton.setVisible(canStep && !minimized);
					// Visibility is only changed, and the layout redone, when it actually differs.
					if (isVisible()!=withHighlight) {
						setVisible(withHighlight);
						invalidate();
						revalidate();
					}
					// Polling runs every 200 ms while highlighting is available and the panel is
					// on screen; once it stops, only the next updateHighlighter call starts it
					// again.
					if (!withHighlight || !isShowing()) {
						log.debug("stop");
						timer.stop();
					}
				}
			});
			timer.setRepeats(true);
			timer.start();
		}
	}
}
