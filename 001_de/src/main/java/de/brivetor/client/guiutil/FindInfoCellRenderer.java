/*
 * Builds one list cell that shows a stored search as a horizontal row of captioned labels. Each
 * time the list paints a cell, setData clears the panel and reads the FindInfo's parts in a fixed
 * order: full text, index fields, notes, parent, type. For each part that is present, it adds
 * DecoLabels into successive layout columns of the middle row. Two counters carry state through
 * the method: pos is the next free column, and left is the left border value for the next label.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.ix.client.FindByFulltext;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindByNotes;
import de.brivetor.ix.client.FindByType;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JList;

/**
 * Every part of a FindInfo that is null, or whose strings fail isValid, adds no labels, so a
 * FindInfo with no parts set renders as an empty row.
 */
public class FindInfoCellRenderer extends RolloverListCellRenderer<FindInfo> {

	private static final long serialVersionUID = -6010424110480417355L;
	
	/**
	 * Both bundles are loaded once per renderer instance and looked up by key on every paint, so
	 * each key used below must exist in them or getString throws MissingResourceException.
	 */
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private final ResourceBundle notesText = ResourceBundle.getBundle("de.brivetor.client.translate.NotesMenu");

	/**
	 * Caption labels use fieldTextColor and value labels use normTextColor; both usually share
	 * normBgColor and normLineColor.
	 */
	Color normTextColor = ELOColors.label;
	Color normBgColor = ELOColors.normalBackground;
	Color normLineColor = ELOColors.TABLE_GRID;
	Color fieldTextColor = ELOColors.textSecondary;

	/**
	 * These two colors replace the normal background and border for the mask name, owner, notes
	 * type, parent and object type labels, so those criteria stand out from plain field matches.
	 */
	Color maskBgColor = new Color(255,255,128);
	Color maskLineColor = new Color(200,200,0);

	
	/**
	 * The layout has a narrow leading margin column, a long run of columns sized to their content,
	 * and a trailing growing column that takes the spare width. The rows are a single content row
	 * between two growing spacer rows, so the labels in row 2 stay vertically centred.
	 */
	public FindInfoCellRenderer()
	{
		super(	"2dlu, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none,"+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, "+
				"fill:default:none, 2dlu:grow",

				"2dlu:grow, " +
				"fill:default:none, " +
				"2dlu:grow");

	}
	
	/**
	 * Receives the same renderer instance for every row and rebuilds its children from fi alone.
	 * The index i is not read. It returns ELOColors.label whatever the selection state is.
	 */
	@Override
	protected Color setData(JList<? extends FindInfo> list, FindInfo fi, int i,
			boolean isSelected, boolean cellHasFocus) {
		// Removing the previous cell's labels first is needed because the panel is reused; without
		// it, labels from earlier rows would pile up in the grid.
		this.removeAll();

		// left starts at 1 and drops to 0 once a first label has been placed. Example: with full
		// text "abc" and a name "x", the "abc" label goes in column 2 with left 1, the Name
		// caption in column 3 with 0, and "x" in column 4 with 0.
		int left = 1;
		// Column 1 is the margin column of the layout, so labels start at column 2; every add uses
		// pos++ so no two labels share a column.
		int pos = 2;
		CellConstraints cc = new CellConstraints();
		// A cell that is selected, or only focused, gets the list's selection background;
		// otherwise it gets the list's normal background.
		if ( ! (isSelected || cellHasFocus)) {
			setBackground(list.getBackground());
		} else {
			setBackground(list.getSelectionBackground());
		}
		
		////////////////////////////////////////////////////////
		// fulltext
		FindByFulltext fbf = fi.getFindByFulltext();
		if ( fbf != null ) {
			String term = fbf.getTerm();
			
			// The full-text term is a single value label with no caption. All four of its border
			// arguments are set, with the left one taken from left.
			DecoLabel decolabel = new DecoLabel(term,normTextColor,2,5,2,5,normBgColor,1,left,1,1,normLineColor);
			
			add(decolabel, cc.xy(pos++,2));
			left = 0;
		}

		////////////////////////////////////////////////////////
		// fields
		FindByIndex fbi = fi.getFindByIndex();
		if ( fbi != null ) {

			////////////////////////////////////////////////////////
			// maskname
			if ( fbi.getMaskId() != null ) {

				// The mask id is shown as its own value with no caption, in the highlight colors.
				DecoLabel decolabel = new DecoLabel(fbi.getMaskId(),normTextColor,2,5,2,5,
						maskBgColor,1,left,1,1,
						maskLineColor);
				add(decolabel, cc.xy(pos++,2));
				left = 0;
			}

			////////////////////////////////////////////////////////
			// name
			if ( isValid(fbi.getName()) ) {

				// Caption labels pass 0 as their fourth inset and last border argument, where
				// value labels pass 5 and 1. The value label is built after left is cleared, so it
				// never gets a left border.
				DecoLabel decolabel = new DecoLabel(resources.getString("Name"),
						fieldTextColor,2,5,2,0,
						normBgColor,1,left,1,0,
						normLineColor);
				add(decolabel, cc.xy(pos++,2));
				left = 0;

				decolabel = new DecoLabel(fbi.getName(),normTextColor,2,5,2,5,
						normBgColor,1,left,1,1,
						normLineColor);
				add(decolabel, cc.xy(pos++,2));
			}

			////////////////////////////////////////////////////////
			// desc
			if ( isValid(fbi.getDesc()) ) {

				DecoLabel decolabel = new DecoLabel(resources.getString("MemoData"),
						fieldTextColor,2,5,2,0,
						normBgColor,1,left,1,0,
						normLineColor);
				add(decolabel, cc.xy(pos++,2));
				left = 0;

				decolabel = new DecoLabel(fbi.getDesc(),normTextColor,2,5,2,5,
						normBgColor,1,left,1,1,
						normLineColor);
				add(decolabel, cc.xy(pos++,2));
			}
			
			////////////////////////////////////////////////////////
			// xdate
			if ( isValid(fbi.getXDateIso()) ) {

				DecoLabel decolabel = new DecoLabel(resources.getString("Date"),
						fieldTextColor,2,5,2,0,
						normBgColor,1,left,1,0,
						normLineColor);
				add(decolabel, cc.xy(pos++,2));
				left = 0;

				decolabel = new DecoLabel(fbi.getXDateIso(),normTextColor,2,5,2,5,
						normBgColor,1,left,1,1,
						normLineColor);
				add(decolabel, cc.xy(pos++,2));
			}
			
			////////////////////////////////////////////////////////
			// idate
			if ( isValid(fbi.getIDateIso()) ) {

				DecoLabel decolabel = new DecoLabel(resources.getString("InternalDate"),
						fieldTextColor,2,5,2,0,
						normBgColor,1,left,1,0,
						normLineColor);
				add(decolabel, cc.xy(pos++,2));
				left = 0;

				decolabel = new DecoLabel(fbi.getIDateIso(),normTextColor,2,5,2,5,
						normBgColor,1,left,1,1,
						normLineColor);
				add(decolabel, cc.xy(pos++,2));
			}

			////////////////////////////////////////////////////////
			// index fields
			ObjKey[] objKeys;
			// Only keys whose data array is non-null produce a caption and value pair.
			// objKeyValues2String turns the whole ObjKey into the single string that is shown.
			if ( ( objKeys = fbi.getObjKeys() ) != null ) {
				
				// left is reset after each caption, so only the caption of an index field that is
				// the first label of a row gets a left border.
				for (ObjKey objKey : objKeys)
				{
					String[] data = objKey.getData();
					if ( data != null ) {

						DecoLabel decolabel = new DecoLabel(objKey.getName(),
								fieldTextColor,2,5,2,0,
								normBgColor,1,left,1,0,
								normLineColor);
						add(decolabel, cc.xy(pos++,2));
						left = 0;

						String values = IndexDataIO.objKeyValues2String(objKey);
						decolabel = new DecoLabel(values,normTextColor,2,5,2,5,
								normBgColor,1,left,1,1,
								normLineColor);
						add(decolabel, cc.xy(pos++,2));
					}
				}
			}
			
			////////////////////////////////////////////////////////
			// ownerid
			if ( isValid(fbi.getOwnerId()) ) {

				// The owner is the only field in the index part that uses the highlight colors for
				// both its caption and its value.
				DecoLabel decolabel = new DecoLabel(resources.getString("Owner"),
						fieldTextColor,2,5,2,0,
						maskBgColor,1,left,1,0,
						maskLineColor);
				add(decolabel, cc.xy(pos++,2));
				left = 0;

				decolabel = new DecoLabel(fbi.getOwnerId(),normTextColor,2,5,2,5,
					maskBgColor,1,left,1,1,
					maskLineColor);
				add(decolabel, cc.xy(pos++,2));
			}

			////////////////////////////////////////////////////////
			// deldate
			if ( isValid(fbi.getDelDateIso()) ) {

				DecoLabel decolabel = new DecoLabel(resources.getString("DelDate"),
						fieldTextColor,2,5,2,0,
						normBgColor,1,left,1,0,
					normLineColor);
				add(decolabel, cc.xy(pos++,2));
				left = 0;

				decolabel = new DecoLabel(fbi.getDelDateIso(),normTextColor,2,5,2,5,
							normBgColor,1,left,1,1,
					normLineColor);
				add(decolabel, cc.xy(pos++,2));
			}
		}

		////////////////////////////////////////////////////////
		// notes
		FindByNotes fbn = fi.getFindByNotes();
		if (fbn != null)
		{

			DecoLabel decolabel = new DecoLabel(resources.getString("Notes"),
					fieldTextColor,2,5,2,0,
					normBgColor,1,left,1,0,
					normLineColor);
			add(decolabel, cc.xy(pos++,2));
			left = 0;

			decolabel = new DecoLabel(fbn.getTerm(),normTextColor,2,5,2,5,
					normBgColor,1,left,1,1,
					normLineColor);
			add(decolabel, cc.xy(pos++,2));

			// A notes type of 0 or less adds no third label. A positive type is turned into
			// display text by NotesHelper from the NotesMenu bundle and shown in the highlight
			// colors.
			if (fbn.getType() > 0)
			{
				decolabel = new DecoLabel(NotesHelper.getType(fbn.getType(), notesText),normTextColor,2,5,2,5,
						maskBgColor,1,left,1,1,
						maskLineColor);
				add(decolabel, cc.xy(pos++,2));
			}
		}

		////////////////////////////////////////////////////////
		// tree
		FindChildren fc = fi.getFindChildren();
		if ( fc != null ) {

			// The search parent is shown as a SearchIn caption plus the raw parent id string, both
			// in the highlight colors.
			DecoLabel decolabel = new DecoLabel(resources.getString("SearchIn"),fieldTextColor,2,5,2,0,
					maskBgColor,1,left,1,0,
					maskLineColor);
			add(decolabel, cc.xy(pos++,2));
			left = 0;

			decolabel = new DecoLabel(fc.getParentId(),normTextColor,2,5,2,5,
					maskBgColor,1,left,1,1,
					maskLineColor);
			add(decolabel, cc.xy(pos++,2));
		}
		
		////////////////////////////////////////////////////////
		// type
		FindByType fbt = fi.getFindByType();
		if ( fbt != null ) {

			// The documents flag is checked before the structures flag, so it wins if both are
			// set. Otherwise only the first type name is shown, and an empty typeNames array
			// throws ArrayIndexOutOfBoundsException.
			String name = "";
			if (fbt.isTypeDocuments()) {
				name = resources.getString("AllDocumentTypes");
			} else if (fbt.isTypeStructures()) {
				name = resources.getString("AllStructureTypes");
			} else {
				name = fbt.getTypeNames()[0];
			}
			
			DecoLabel decolabel = new DecoLabel(resources.getString("ObjectType"),fieldTextColor,2,5,2,0,
					maskBgColor,1,left,1,0,
					maskLineColor);
			add(decolabel, cc.xy(pos++,2));
			left = 0;

			decolabel = new DecoLabel(name,normTextColor,2,5,2,5,
					maskBgColor,1,left,1,1,
					maskLineColor);
			add(decolabel, cc.xy(pos++,2));
		}
		
		return ELOColors.label;
	}


	
	/**
	 * Takes a String argument, so it is an overload and not the no-argument isValid of the AWT
	 * component. It returns true only for a non-null string of length one or more; an empty string
	 * and null both return false.
	 */
	public boolean isValid(String string) {
		if ( string != null && string.length() > 0 ) {
			return true;
		}
		return false;
	}
}
