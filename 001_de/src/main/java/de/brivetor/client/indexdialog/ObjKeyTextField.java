/*
 * Text field for a multi-valued object key that shows its values joined by the pilcrow (¶) and
 * keeps parallel arrays of stored values and display names in cachedData. setValue fills both
 * arrays and the text, a document listener rebuilds cachedData after each edit, and getValue
 * returns a trimmed copy. On relation mask lines the stored values are GUIDs shown under looked-up
 * names. There the listener realigns edited text with the GUIDs, isValidKeywordEntered resolves
 * hand-typed GUIDs through the index server, and the icon area splits into edit and go-to icons.
 * Static helpers choose script events and adapters by host container.
 */
package de.brivetor.client.indexdialog;

import byps.RemoteException;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.VersionCheckinDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.helper.RelationHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.components.BasicKeywordingComponent;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.scripting.interfaces.IndexDialogAdapter;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.workflow.FlowConfirmDialog;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.FindForKeywordingRelation;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.SordC;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObjKeyTextField extends EventTextField {
	private static final long serialVersionUID = 3567794681487562197L;
	private static Log log = LogFactory.getLog(ObjKeyTextField.class);
	
	/**
	 * Kept in a field so that setValue and setText can detach and reattach this same listener
	 * around their own text changes.
	 */
	ObjKeyDocumentListener dl = new ObjKeyDocumentListener();
	
	/**
	 * Starts as an empty value list, so getValue and the listener have arrays to read before the
	 * first setValue.
	 */
	private ObjKey cachedData = new ObjKey(new String[0], -1, "", -1);
	
	public ObjKeyTextField(Workspace workspace, FilteringTreeModel treeModel, boolean buzzwords, DocMaskLine maskLine, String keywordingGroup, Container parent) {
		super(workspace, treeModel, buzzwords, getEnterEvent(parent), getExitEvent(parent), getEnterParamEvent(parent), getExitParamEvent(parent), keywordingGroup, parent, maskLine);
		// The nested listener is static, so it gets its back reference here, before it is
		// registered and can fire.
		this.dl.parent=this;
		this.getDocument().addDocumentListener(this.dl);
	}

	public void setValue(ObjKey objKey) {
		cachedData = new ObjKey(objKey);
		String[] data = cachedData.getData();
		String[] displayData = cachedData.getDisplayData();
		String[] combined = new String[data.length];
		
		// Each slot shows its display name when one is present and the raw value otherwise; e.g.
		// data ["(A )", "(B )"] with display [null, "Bee"] gives the text "(A )¶Bee".
		for (int i=0; i<data.length; ++i) {
			if(displayData == null || displayData.length <= i || StringUtils.isEmpty(displayData[i])) combined[i] = data[i];
			else combined[i] = displayData[i];
		}
		
		StringBuilder displayText = new StringBuilder();
		for(int i=0; i<combined.length; ++i) {
			if(i>0) displayText.append('\u00B6');
			// A null entry becomes an empty segment between separators, so segment positions still
			// match array indexes.
			if(combined[i]!=null) displayText.append(combined[i]);
		}
		// Both this field's listener and the popup's dynamic-keywords listener are detached while
		// the text is replaced, so the joined text is not parsed back over the arrays just set.
		// dynDL is null when there is no popup or no dynamic keywords panel.
		DocumentListener dynDL =  getPopup()!=null ? (getPopup().getDynamicKeywordsPanel()!=null ? getPopup().getDynamicKeywordsPanel().getFieldContentListener() : null) : null;
		getDocument().removeDocumentListener(dynDL);
		getDocument().removeDocumentListener(this.dl);
		super.setText(displayText.toString());
		getDocument().addDocumentListener(this.dl);
		getDocument().addDocumentListener(dynDL);
	}
	
	@Override
	public void setText(String t) {
		DocumentListener dynDL =  getPopup()!=null ? (getPopup().getDynamicKeywordsPanel()!=null ? getPopup().getDynamicKeywordsPanel().getFieldContentListener() : null) : null;
		getDocument().removeDocumentListener(dynDL);
		getDocument().removeDocumentListener(this.dl);
		super.setText(t);
		getDocument().addDocumentListener(this.dl);
		getDocument().addDocumentListener(dynDL);
		// Unlike setValue, the new text is taken over. Because the replacement ran without
		// listeners, one explicit pass rebuilds cachedData from the final text instead of reacting
		// to the separate remove and insert steps of JTextComponent.setText.
		this.dl.changedUpdate(null);
	}
	
	@Override
	protected int getIconWidth() {
		int iconWidth = super.getIconWidth();
		// Relation lines draw two icons side by side, edit and go-to, so the base width is
		// doubled.
		if(SordUtil.isRelation(maskLine)) iconWidth *= 2;
		return iconWidth;
	}
	
	@Override
	protected void paintIcon(Graphics2D g2, int x, int h, float retina) {
		if(SordUtil.isRelation(maskLine)) {
			if(retina>1) g2.scale(retina, retina);
			// The edit icon is drawn only while the field can be edited, but its slot is still
			// skipped, so the go-to icon keeps its place in the second half.
			if(isEnabled() && isEditable()) {
				ImageIcon editIcon = ImageCache.getImageIcon("editRelation");
				// Vertically centred: with h = 24 and a 16-pixel icon, y = 4.
				int y = (h - editIcon.getIconHeight()) / 2;
				editIcon.paintIcon(this, g2, x, y);
			}
			x+=super.getIconWidth();
			ImageIcon gotoIcon = ImageCache.getImageIcon("gotoRelation");
			int y = (h - gotoIcon.getIconHeight()) / 2;
			gotoIcon.paintIcon(this, g2, x, y);
		} else {
			super.paintIcon(g2, x, h, retina);
		}
	}
	
	@Override
	protected void paintRollover(Graphics2D g2d) {
		if(SordUtil.isRelation(maskLine)) {
			if (mouseOverIcon) {
				int w = getWidth();
				int h = getHeight();
				// The icon area is measured from the right edge; in right-to-left layouts it sits
				// at the left, one scaled pixel in.
				int startIcon = w - getIconWidth();
				if (LayoutUtils.isRight2Left()) {
					startIcon = ELODPIScaler.getScaled(1);
				}
				
				int iconWidth;
	            // A mouseOverIconPos up to one base width means the pointer is over the edit icon,
	            // so that half is highlighted. Otherwise the highlight moves one base width right,
	            // over the go-to icon. Each highlight is one scaled pixel narrower than its half.
	            if(mouseOverIconPos <= super.getIconWidth()) {
	            	iconWidth = getIconWidth()-super.getIconWidth()-ELODPIScaler.getScaled(1);
	            } else {
	            	startIcon+=super.getIconWidth();
	            	iconWidth = super.getIconWidth()-ELODPIScaler.getScaled(1);
	            }
	            g2d.setColor(ELOColors.ROLLOVER);
	            g2d.fillRect(startIcon, ELODPIScaler.getScaled(1), iconWidth, h - ELODPIScaler.getScaled(2));
			}
		} else {
			super.paintRollover(g2d);
		}
	}
	
	@Override
	protected void handleIconClick() {
		// A click on the second icon of a relation line opens the related entry for the current
		// value. A click on the first icon, or on any other line's icon, gets the inherited
		// behaviour.
		if(SordUtil.isRelation(maskLine) && mouseOverIconPos > super.getIconWidth()) {
			log.debug("open relation");
			RelationHelper.gotoRelation(workspace, getValue());
		} else super.handleIconClick();
	}
	
	@Override
    public boolean isValidKeywordEntered() {
		if(SordUtil.isRelation(maskLine)) {
			boolean updatedDisplay = false;
			ObjKey enteredValue = getValue();
			String[] guids = enteredValue.getData();
			String[] display = enteredValue.getDisplayData();
			// Every stored value needs a display entry; mismatched lengths reject the input.
			if(guids.length!=display.length) return false;
			for(int i=0; i<guids.length; ++i) {
				String guid = guids[i].trim();
				// Each trimmed value must start with "(" and end with " )"; one bad entry rejects
				// the whole field.
				if(!guid.startsWith("(") || !guid.endsWith(" )")) return false;
				// A display name that differs from the value means the entry is already resolved.
				// Only entries whose display text equals the raw value, such as text typed by
				// hand, are looked up.
				if(!StringUtils.equals(guids[i], display[i])) continue;
				
				FindForKeywordingRelation findRelation = new FindForKeywordingRelation();
				findRelation.setFilter(guid);
				findRelation.setDocMaskLine(maskLine);
				FindInfo findInfo = new FindInfo();
				findInfo.setFindForKeywordingRelation(findRelation);
				try {
					SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
					// The search asks for up to 100 hits. The entry is accepted only with exactly
					// one hit, whose name becomes its display text; zero or several hits reject
					// the input.
					FindResult fr = workspace.getConnectionInfo().getIx().findFirstSords(findInfo, 100, sordC.getMbMin());
					if(fr.getSords().length == 1) {
						display[i] = fr.getSords()[0].getName();
						updatedDisplay = true;
						continue;
					}
					return false;
				} catch (RemoteException exc) {
					// A RemoteException is only logged, and the loop goes on with the entry's raw
					// text, so the field can still be reported valid.
					log.warn("failed to check entered Guid:" + guid, exc);
				}
			}
			// When a name was resolved, the value is written back through setValue so that
			// cachedData and the visible text show it.
			if(updatedDisplay) setValue(enteredValue);
			return true;
		} else return super.isValidKeywordEntered();
	}
	
	public ObjKey getValue() {
		if(cachedData != null) {
			// The display array is created on demand, so both arrays can be trimmed index by
			// index.
			if(cachedData.getDisplayData() == null && cachedData.getData() != null) {
				cachedData.setDisplayData(new String[cachedData.getData().length]);
			}
			String[] data = cachedData.getData();
			String[] display = cachedData.getDisplayData();
			// Empty values are dropped back to front, so removals don't shift indexes still to be
			// checked, and the last remaining value is kept even when empty. For example, ["", "(A
			// )", ""] becomes ["(A )"] and ["", ""] becomes [""].
			for(int i=data.length-1; i>=0; --i) {
				if(StringUtils.isEmpty(data[i]) && data.length>1) {
					data=ArrayUtils.remove(data, i);
					display=ArrayUtils.remove(display, i);
				}
			}
			// ArrayUtils.remove builds new arrays, so cachedData keeps its empty slots and stays
			// aligned with the text segments; only the copy is trimmed.
			ObjKey copy = new ObjKey(cachedData);
			copy.setData(data);
			copy.setDisplayData(display);
			return copy;
		} else {
			// Without cached data, an empty key with empty arrays is returned instead of null.
			ObjKey tmp = new ObjKey();
			tmp.setData(new String[0]);
			tmp.setDisplayData(new String[0]);
			return tmp;
		}
	}

	/**
	 * Simple script events exist only for the index dialog; other hosts get null.
	 */
	private static ScriptEvents.SimpleScriptEvent getEnterEvent(Container parent) {
		return (parent instanceof IndexDialog)  ? ScriptEvents.SimpleScriptEvent.IndexDialogObjKeyEnter : 
			null;
	}
	
	private static ScriptEvents.SimpleScriptEvent getExitEvent(Container parent) {
		return (parent instanceof IndexDialog)  ? ScriptEvents.SimpleScriptEvent.IndexDialogObjKeyExit : 
			null;				
	}
	
	public static ParameterScriptEvent getEnterParamEvent(Container parent) {
		
		// Checks run in order and the first matching container type wins; an unknown host is
		// logged and gets null.
		if(parent instanceof IndexDialog) return ParameterScriptEvent.eloIndexDialogObjKeyEnter;
		if(parent instanceof FlowConfirmDialog) return ParameterScriptEvent.eloFlowConfirmDialogObjKeyEnter;
		if(parent instanceof VersionCheckinDialog) return ParameterScriptEvent.eloVersionCheckinDialogObjKeyEnter;
		if(parent instanceof BasicKeywordingComponent) return ParameterScriptEvent.eloBasicKeywordingObjKeyEnter;
		
		log.warn("no event defined for indexing container [" + parent + "]");
		return null;
	}
	
	/**
	 * Mirrors getEnterParamEvent, with the matching exit events.
	 */
	public static ParameterScriptEvent getExitParamEvent(Container parent) {
		if(parent instanceof IndexDialog) return ParameterScriptEvent.eloIndexDialogObjKeyExit;		
		if(parent instanceof FlowConfirmDialog) return ParameterScriptEvent.eloFlowConfirmDialogObjKeyExit;
		if(parent instanceof VersionCheckinDialog) return ParameterScriptEvent.eloVersionCheckinDialogObjKeyExit;		
		if(parent instanceof BasicKeywordingComponent) return ParameterScriptEvent.eloBasicKeywordingObjKeyExit;

		log.warn("no event defined for indexing container [" + parent + "]");
		return null;
	}

	/**
	 * Returns the scripting adapter that a handler for param receives when the event fires from
	 * component. The workspace is taken from the component only when it is an ELODialog.
	 */
	public static Object getAdapter(ParameterScriptEvent param, Container component) {
		Workspace workspace =  (component instanceof ELODialog) ? ((ELODialog)component).getWorkspace() : null;
		
		switch (param) {
		case eloIndexDialogCancelStart : 
		case eloIndexDialogOkStart : 
		case eloIndexDialogObjKeyEnter : 
		case eloIndexDialogObjKeyExit : 
		case eloIndexDialogSetDocMask : 
		case eloIndexDialogClosing : 
			
			// The workspace's own index dialog shares the scripting layer's adapter; any other
			// index dialog gets a fresh adapter wrapping it.
			if(workspace.getIndexDialog() == component) {
				return workspace.getScripting().getIndexDialogAdapter();
			}
			return new IndexDialogAdapter(workspace, (IndexDialog) component);
		case eloFlowConfirmDialogObjKeyEnter :
		case eloFlowConfirmDialogObjKeyExit : {
			
			// Flow-confirm and version check-in events ignore the component and use the
			// workspace's shared dialog adapters.
			return workspace.getScripting().getDialogsAdapter().getFlowConfirmDialog();
		}
		
		case eloVersionCheckinDialogObjKeyEnter : 
		case eloVersionCheckinDialogObjKeyExit : {
			
			return workspace.getScripting().getDialogsAdapter().getDocVersionsDialog();
		}
		
		case eloBasicKeywordingObjKeyEnter :
		case eloBasicKeywordingObjKeyExit : {
			
			return ((BasicKeywordingComponent) component).getKeywordingAdapter();
		}
		
		case eloIndexDialogNameEnter :
		case eloIndexDialogNameExit :
		case eloIndexDialogXDateEnter :
		case eloIndexDialogXDateExit : {
			
			// Name and date events may come from several hosts, so the host type is tested, with
			// the workspace checked for null first. No match breaks out to the warning below.
			if(workspace != null && workspace.getIndexDialog() == component) {
				return workspace.getScripting().getIndexDialogAdapter();
			}
			
			if(component instanceof IndexDialog) {
				return new IndexDialogAdapter(workspace, (IndexDialog) component);
			}
			
			if(component instanceof BasicKeywordingComponent) {
				return ((BasicKeywordingComponent) component).getKeywordingAdapter();
			}
			break;
		}
		
		}
		
		// Reached by any event without a case, and by name or date events from an unrecognised
		// host.
		log.warn("no adapter defined for event [" + param + "]");
		return null;
	}
	
	@Override
	public void focusLost( FocusEvent fe )
	{
		// focus moving into a tree is not treated as leaving the field
		Component oppComponent = fe.getOppositeComponent();
		if (oppComponent instanceof JTree) {
			return;
		}
		
		super.focusLost( fe );
	}
	
	/**
	 * Keeps the parent's cachedData in step with what the user types; insertions and removals are
	 * handled the same way as attribute changes.
	 */
	private static class ObjKeyDocumentListener implements DocumentListener {
		ObjKeyTextField parent;
		
		@Override
		public void insertUpdate(DocumentEvent e) {
			changedUpdate(e);
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			changedUpdate(e);
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			try {
				// The limit -1 keeps trailing empty segments, so "a¶" gives ["a", ""] and a
				// freshly typed separator opens a new slot.
				String[] parts = parent.getText().split("\u00B6", -1);
				// Outside relation lines the text segments serve as both the values and the
				// display names, so no alignment is needed.
				if(!SordUtil.isRelation(parent.maskLine)) {
					parent.cachedData.setData(parts);
					parent.cachedData.setDisplayData(parts);
					return;
				}

				// A missing display array is seeded from the values, so both lists start with the
				// same length.
				if(parent.cachedData.getDisplayData()==null) {
					parent.cachedData.setDisplayData(Arrays.copyOf(parent.cachedData.getData(), parent.cachedData.getData().length));
				}

				ArrayList<String> dataList = new ArrayList<String>(Arrays.asList(parent.cachedData.getData()));
				ArrayList<String> displayList = new ArrayList<String>(Arrays.asList(parent.cachedData.getDisplayData()));
				
				// The bound is re-evaluated on each pass because the lists grow and shrink inside
				// the loop. Each old display entry is matched against the segment at the same
				// index, so that GUIDs stay with their names.
				for(int i=0; i<Math.max(parts.length, displayList.size()); ++i) {
					// New segments past the end get null placeholders.
					if(i>=displayList.size()) {
						dataList.add(i, null);
						displayList.add(i, null);
					}
					if(i<displayList.size() && i<parts.length && StringUtils.equals(parts[i], displayList.get(i))) {
						log.debug(i + " eq");
					}
					else if(i+1<displayList.size() && i<parts.length && StringUtils.startsWith(parts[i], displayList.get(i))) {
						// The segment starts with its old name and more entries follow, which
						// means the separator after it was deleted and the next entry merged in,
						// so that entry is dropped. For example, ["Alpha", "Beta"] with the text
						// "AlphaBeta" drops Beta.
						dataList.remove(i+1);
						displayList.remove(i+1);
						log.debug(i + " eqS, " + (i+1) + " rem");
					}
					else if(i+1<displayList.size() && i<parts.length && StringUtils.equals(parts[i], displayList.get(i+1))) {
						// The segment equals the next old name, which means the current entry was
						// deleted. For example, ["Alpha", "Beta"] with the text "Beta" drops
						// Alpha.
						dataList.remove(i);
						displayList.remove(i);
						log.debug(i + " rem");
					}
					else if(i==parts.length-1) {
						// An edited last segment becomes a raw entry with equal value and display
						// text, which isValidKeywordEntered later looks up.
						dataList.set(i, parts[i]);
						displayList.set(i, parts[i]);
						log.debug(i + " changed, replace");
					}
					else if(i>parts.length-1) {
						// Old entries beyond the segment count are removed.
						dataList.remove(i);
						displayList.remove(i);
						log.debug(i + " changed, rem");
					} else {
						// Any other edited entry loses both its value and its name.
						dataList.set(i, null);
						displayList.set(i, null);
						log.debug(i + " changed, clear");
					}
				}
				log.debug(Arrays.toString(parent.cachedData.getData()) + " -> " + dataList.toString());
				// The lists are turned into arrays sized by the segment count.
				parent.cachedData.setData(dataList.toArray(new String[parts.length]));
				parent.cachedData.setDisplayData(displayList.toArray(new String[parts.length]));
			} catch(Exception exc) {
				// Failures are logged and not rethrown, so typing goes on; cachedData then lacks
				// this pass's update.
				log.warn("failed updating relation input",exc);
			}
		}
		
	}
}
