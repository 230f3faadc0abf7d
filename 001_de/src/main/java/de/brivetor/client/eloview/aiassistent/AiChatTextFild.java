/*
 * Text field where the user types free-text questions for the AI assistant. It remembers the sord
 * selected at creation and paints an AI icon and a submit icon inside its border. While it has
 * focus, it shows an AiPopup of suggestions filtered by the current text. Enter, or a click on the
 * submit icon, starts an AiAssistantPromptPostTread on a virtual thread and clears the field. This
 * happens only when the dialog is not in document-selection mode and either the remembered sord is
 * a document or the popup holds at least one document. The same condition controls the rollover
 * highlight and, in dark mode, the submit icon variant.
 */
package de.brivetor.client.eloview.aiassistent;

import de.brivetor.client.guiutil.EloTextField;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AiChatTextFild extends EloTextField {

	private static final long serialVersionUID = -4513828011285025892L;

	private static Log log = LogFactory.getLog(AiChatTextFild.class);

	private Workspace workspace;
	private AiAssistentDialog parent;

	private final ResourceBundle aiTexts = ResourceBundle.getBundle("de.brivetor.client.translate.AiAssistant");

	private AiPopup popup;
	private Sord sord;

	private ImageIcon aiIcon;

	private ImageIcon icon;

	/**
	 * Shared padding of 6, 36, 6, 36. The two compound borders built in the constructor are sized
	 * so outline plus spacer add up to these insets, keeping the text in place when focus changes.
	 */
	private static Border border = BorderFactory.createEmptyBorder(6, 36, 6, 36);
	private CompoundBorder focusBorder;
	private CompoundBorder enabledBorder;
	private boolean submitAvailable = false;

	public AiChatTextFild(Workspace workspace, AiAssistentDialog parent) {
		// If nothing can be read, sord stays null and the failure is only logged at debug level.
		try {
			sord = workspace.getFirstSelectedSord();
		} catch (Exception e) {
			log.debug("nothing selected", e);
		}

		Insets defaultInsets = border.getBorderInsets(this);
		Border focus = Borders.FOCUS_INPUTBORDER;
		Insets focusInsets = focus.getBorderInsets(this);
		Border enabled = Borders.ENABLED_LINE;
		Insets enabledInsets = enabled.getBorderInsets(this);

		// Spacer = default insets minus outline insets; for example, an outline of 2 on every side
		// gives a spacer of 4, 34, 4, 34, totalling 6, 36, 6, 36.
		Border spacer = BorderFactory.createEmptyBorder(defaultInsets.top - focusInsets.top,
				defaultInsets.left - focusInsets.left, defaultInsets.bottom - focusInsets.bottom,
				defaultInsets.right - focusInsets.right);
		focusBorder = BorderFactory.createCompoundBorder(focus, spacer);

		spacer = BorderFactory.createEmptyBorder(defaultInsets.top - enabledInsets.top,
				defaultInsets.left - enabledInsets.left, defaultInsets.bottom - enabledInsets.bottom,
				defaultInsets.right - enabledInsets.right);
		enabledBorder = BorderFactory.createCompoundBorder(enabled, spacer);
		setBorder(enabledBorder);
		this.workspace = workspace;
		setParent(parent);

		aiIcon = ImageCache.getImageIcon("ai");
		// In dark mode the icon starts with the flag true, the same variant changeIcon uses while
		// submitting is not possible.
		icon = ImageCache.getImageIcon("submit",
				de.brivetor.plaf.ELOColors.mode.isDark() ? true : false);

		setColumns(25);
		setKeyListener();
		setFocusListener();
		setDocumentListener();

		setPromptText(aiTexts.getString("promptPlaceholderText"));
		
		// The popup is both shown manually by setPopupVisible and registered as the component's
		// popup menu.
		popup = new AiPopup(workspace, this);
        this.setComponentPopupMenu(popup);		

	}

	

	@Override
	public void mouseClicked(MouseEvent e) {
		// mouseOverIcon is maintained by rollover(), so a click submits only when it lands on the
		// icon zone and there is text.
		if (mouseOverIcon && !getText().isEmpty()) {
			posteFreeTextPrompt();
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (mouseOverIcon) {
			mouseOverIcon = false;
			repaint();
		}
		
	}

	private void setFocusListener() {

		this.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				AiChatTextFild.this.setBorder(focusBorder);
				AiChatTextFild.this.setPopupVisible(true);
			}

			@Override
			public void focusLost(FocusEvent e) {
				AiChatTextFild.this.setBorder(enabledBorder);
				
				
				// The popup stays open only if focus moves to a component whose window is an
				// AiAssistentDialog. Focus going to another window, or to nothing, hides it.
				boolean focusInClient = false;
				if (e.getOppositeComponent() != null) {
					Window focusCompponent =  SwingUtilities.getWindowAncestor(e.getOppositeComponent());
					if (focusCompponent instanceof AiAssistentDialog) {
						focusInClient = true;
					}
				}
				AiChatTextFild.this.setPopupVisible(focusInClient);
			}
		});
	}

	private void setKeyListener() {
		addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent ke) {

				log.debug("called");

				// Enter is recognised by its key character; posteFreeTextPrompt applies the
				// remaining conditions.
				if (ke.getKeyChar() == '\n') {
					posteFreeTextPrompt();

				}
			}
		});
	}

	private void setDocumentListener() {
		this.getDocument().addDocumentListener(new DocumentListener() {

			// Every text change re-filters the popup and may swap the submit icon.
			@Override
			public void insertUpdate(DocumentEvent e) {
				AiChatTextFild.this.setPopupVisible(true);
				changeIcon();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				AiChatTextFild.this.setPopupVisible(true);
				changeIcon();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				AiChatTextFild.this.setPopupVisible(true);
				changeIcon();
			}
		});
	}

	@Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag);
		// Fokus holen und Popup passend zur Sichtbarkeit setzen
		SwingUtilities.invokeLater(() -> {
			grabFocus();
			setPopupVisible(aFlag);
		});

	}

	
	public void setPopupVisible(boolean state) {
		// filter() runs only when the field is visible and state is true. The popup opens 15
		// pixels below the field's bottom edge only if filter returns true for the current text
		// and mode.
		if (this.isVisible() && state && popup.filter(this.getText(), parent.getSelectDocumentsMode())) {
			popup.show(this, 0, this.getHeight() + 15);
		} else {
			popup.setVisible(false);
		}
	}

	

	public AiAssistentDialog getParentDialog() {
		return parent;
	}


	public void setParent(AiAssistentDialog parent) {
		this.parent = parent;
	}
	
	
	

	@Override
	protected void paintIcon(Graphics2D g, int x, int h, float retina) {
		// Works on a copy so the scaling does not leak into the caller's graphics; the copy is
		// disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();

		if (retina > 1) {
			g2.scale(retina, retina);
		}

		// Example at scale 1 with a 11-pixel icon: (15 - 11) / 2 = 2, so the submit icon moves 2 -
		// 10 = -8 from x and the AI icon sits at 2 + 10 = 12.
		x += (ELODPIScaler.getScaled(15) - icon.getIconWidth()) / 2 - ELODPIScaler.getScaled(10);
		int xAiIcon = ((ELODPIScaler.getScaled(15) - icon.getIconWidth()) / 2) + ELODPIScaler.getScaled(10);

		// Centres both icons vertically in the height h.
		int y = (h - icon.getIconHeight()) / 2;

		aiIcon.paintIcon(this, g2, xAiIcon, y);
		icon.paintIcon(this, g2, x, y);

		g2.dispose();
	}


	public AiPopup getPopup() {
		return popup;
	}



	public void posteFreeTextPrompt() {
		// Nothing is posted in document-selection mode.
		if(parent.getSelectDocumentsMode()) {
			return;
		}
		// The request carries token count 0, type CUSTOM, the remembered sord's mask and GUID, the
		// dialog's model, the field text as prompt and the selected documents. The field is
		// cleared only after the thread has started.
		if (SordUtil.isDocument(sord) || getPopup().getNumberofDocuments() >= 1) {
			Thread.startVirtualThread(new AiAssistantPromptPostTread(workspace, parent, 0, "", "Volltext", false, "",
					sord.getMask(), parent.getLlModel(), getText(), AiPrompt.PromptType.CUSTOM, sord.getGuid(), "", null,parent.getSelectedDocuments()));
			this.setText("");
		}
	}

	
	
	 @Override
	  protected void paintRollover(Graphics2D g2d) {
		 // The highlight is painted only under the same conditions that allow submitting. In
		 // right-to-left layouts it starts at x = 1.
		 if(!getText().isEmpty() && paintIconRollover && !parent.getSelectDocumentsMode() && (SordUtil.isDocument(sord) || getPopup().getNumberofDocuments() >= 1)) {
	    int w = getWidth();
	    int h = getHeight();
	    int startX = w - getIconWidth() - ELODPIScaler.getScaled(22);
	    
	    if (LayoutUtils.isRight2Left()) {
	      startX = ELODPIScaler.getScaled(1);
	    }
	    int endX = startX + getIconWidth() - ELODPIScaler.getScaled(1);
	    g2d = (Graphics2D)g2d.create();
	    if (mouseOverIcon) {
	      g2d.setColor(ELOColors.BUTTON_PRIMARY_ROLLOVER);
	    } else {
	      g2d.setColor(ELOColors.BUTTON_PRIMARY);
	    } 
	    g2d.fillRect(startX, ELODPIScaler.getScaled(1), endX, h - ELODPIScaler.getScaled(2));
	    g2d.dispose();
	  }	} 
	  
	  @Override
	  protected void rollover(MouseEvent e) {
	    // Hover tracking runs only while submitting is possible; these checks mirror
	    // posteFreeTextPrompt and paintRollover.
	    if (!showIcon)
	      return; 
	    if (!isEnabled())
	      return; 
	    if (!showRollover)
	      return; 

	    if (!this.isEditable()) {
			return;
		}
	    if (getText().isEmpty()) {
			return;
		}
	    if(parent.getSelectDocumentsMode()) {
			return;
		}
	    if(!(SordUtil.isDocument(sord) || getPopup().getNumberofDocuments() >= 1)) {
	    	return;
	    }
	    
	    Point p = e.getPoint();
	    if (LayoutUtils.isLeft2Right()) {
	      // In left-to-right layouts the icon zone is the right-most icon width plus 15 scaled
	      // pixels. A repaint happens only when the hover state flips, and the cursor switches
	      // between default (0) and text (2).
	      if (p.x > getWidth() - getIconWidth() - ELODPIScaler.getScaled(15)) {
	        if (!mouseOverIcon)
	          repaint(); 
	        mouseOverIcon = true;
	        mouseOverIconPos = p.x - (getWidth() - getIconWidth());
	        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	      } else {
	        if (mouseOverIcon)
	          repaint(); 
	        mouseOverIcon = false;
	        setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	      } 
	    } else if (p.x < icon.getIconWidth()) {
	      mouseOverIcon = true;
	      mouseOverIconPos = p.x;
	      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    } else {
	      mouseOverIcon = false;
	      setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	    } 
	  }

	  
	  
	  private void changeIcon() {
		// Only dark mode swaps the submit icon. submitAvailable makes sure a new image is fetched
		// only when submit availability actually changes.
		if(!ELOColors.mode.isDarkMode()) return;
		
		if (!getText().isEmpty() && !parent.getSelectDocumentsMode()
				&& (SordUtil.isDocument(sord) || getPopup().getNumberofDocuments() >= 1)) {
			
			if(!submitAvailable) {
				icon = ImageCache.getImageIcon("submit", false);
				submitAvailable = true;
			}
			
		}else {
			if(submitAvailable) {
				icon = ImageCache.getImageIcon("submit", true);
				submitAvailable = false;
			}
		
		}
		
	}


	


	
}
