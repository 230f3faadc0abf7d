/*
 * Converts automation arguments into plain Java values and builds an AddNote command. There are
 * four entry points, each taking more arguments than the one before. Each Int32 is narrowed to int
 * and each BStr is read as a String. Any argument a variant does not take gets a fixed default:
 * page 0, colour 0 and an empty ACL string. The rectangle is empty when no position is given, and
 * zero-size at x,y when only a position is given.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import java.awt.Rectangle;

class AddNoteFactory {
	static AddNote addNote(Int32 objId, Int32 noteTypeId, BStr text, Globals globals) {
		int objectId = (int) objId.getValue();
		int noteType = (int) noteTypeId.getValue();
		String noteText = text.getValue();
		return new AddNote(objectId, noteType, noteText, 0, new Rectangle(), 0, "", globals);
	}

	static AddNote addNoteEx(Int32 objId, Int32 noteType, BStr noteText, Int32 page, Int32 x, Int32 y, Globals globals) {
		int objId1 = (int) objId.getValue();
		int noteType1 = (int) noteType.getValue();
		String noteText1 = noteText.getValue();
		int page1 = (int) page.getValue();
		int x1 = (int) x.getValue();
		int y1 = (int) y.getValue();
		return new AddNote(objId1, noteType1, noteText1, page1, new Rectangle(x1, y1, 0, 0), 0, "", globals);
	}

	static AddNote addNoteEx2(Int32 objId, Int32 noteType, BStr noteText, Int32 page, Int32 x, Int32 y, Int32 color,
			                  Globals globals) {
		int objId1 = (int) objId.getValue();
		int noteType1 = (int) noteType.getValue();
		String noteText1 = noteText.getValue();
		int page1 = (int) page.getValue();
		int x1 = (int) x.getValue();
		int y1 = (int) y.getValue();
		int color1 = (int) color.getValue();
		return new AddNote(objId1, noteType1, noteText1, page1, new Rectangle(x1, y1, 0, 0), color1, "", globals);
	}

	/**
	 * Only this variant passes width and height, so it alone gives AddNote a rectangle with a
	 * size. For example, x=10, y=20, w=100, h=50 gives Rectangle(10, 20, 100, 50).
	 */
	static AddNote addNoteEx3(Int32 objId, Int32 noteType, BStr noteText, Int32 page, Int32 x, Int32 y, Int32 color,
			                  Int32 w, Int32 h, BStr acl, Globals globals) {
		int objId1 = (int) objId.getValue();
		int noteType1 = (int) noteType.getValue();
		String noteText1 = noteText.getValue();
		int page1 = (int) page.getValue();
		int x1 = (int) x.getValue();
		int y1 = (int) y.getValue();
		int color1 = (int) color.getValue();
		int w1 = (int) w.getValue();
		int h1 = (int) h.getValue();
		String acl1 = acl.getValue();
		return new AddNote(objId1, noteType1, noteText1, page1, new Rectangle(x1, y1, w1, h1), color1, acl1, globals);
	}
}
