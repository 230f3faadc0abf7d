/*
 * Uses a descriptor string as barcode rules. One OCR rectangle is built per rule group, and the
 * rectangles are recognized. Each resulting text is then written to the barcode target at the same
 * position, so texts and targets are paired by index.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.barcode.BarcodeData;
import de.brivetor.client.ioutil.barcode.BarcodeRules;
import de.brivetor.client.ioutil.barcode.BarcodeTarget;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.ocr.OcrRectangle;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

class OcrDescriptor {
	private final String ocrDescriptor;
	
	OcrDescriptor(BStr ocrDescriptor) {
		this.ocrDescriptor = ocrDescriptor.getValue();
	}

	void execute() {
		BarcodeRules rules = new BarcodeRules(ocrDescriptor);
		List<OcrRectangle> rects = rects(rules);
		List<String> ocrTexts = runOcr(rects);
		
		List<BarcodeTarget> targets = rules.getBarcodeTargets();
		assert ocrTexts.size() == targets.size();
		for (int i = 0; i < ocrTexts.size(); i++) {
			String text = ocrTexts.get(i);
			BarcodeTarget target = targets.get(i);
			target.updateMaskField(new BarcodeData(text), keys());
		}
	}
	private ObjKey[] keys() {
		return null;
	}

	private List<String> runOcr(List<OcrRectangle> rects) {
		return null;
	}
	private List<OcrRectangle> rects(BarcodeRules rules) {
		List<OcrRectangle> result = new ArrayList<>();
		for (BarcodeRules group: rules.getRGroups()) {
			Rectangle rect = group.rect();
			OcrRectangle ocrRect = ocrRect(rect);
			result.add(ocrRect);
		}
		return result;
	}
	/**
	 * Turns width and height into right and bottom edges. For example, x 10, y 20, width 100 and
	 * height 50 give left 10, top 20, right 110 and bottom 70.
	 */
	private OcrRectangle ocrRect(Rectangle rect) {
		OcrRectangle result = new OcrRectangle();
		result.setLeft(rect.x);
		result.setTop(rect.y);
		result.setRight(rect.x + rect.width);
		result.setBottom(rect.y + rect.height);
		return result;
	}

}
