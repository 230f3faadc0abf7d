/*
 * Reads the barcodes in a source file, stores them in globals.barcodeBox and returns how many were
 * found. A licence check comes first. The barcode engine is then configured from the descriptor
 * and the read-multiple flag, and the mask number is applied to the file after reading.
 */
package de.brivetor.client.compatibility;

import Softek.Barcode;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.barcode.BarcodeData;
import de.brivetor.client.ioutil.barcode.BarcodeReader;
import de.brivetor.client.ioutil.barcode.BarcodeSerialCheck;

import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ReadBarcodes {

	private static final Log logger = LogFactory.getLog(ReadBarcodes.class);

	private static final Int32 ERROR = new Int32(-1);

	private final BarcodeSource barcodeSource;
	private final BarcodeDescriptor barcodeDescriptor;
	private final BarcodeMaskNo maskNo;
	private final ReadMultiple readMultiple;
	private final Globals globals;

	ReadBarcodes(BStr sourceFile, BStr barcodeDescriptor, Int32 maskNo, Int32 readMultiple, Globals globals) {
		this.barcodeSource = new BarcodeSource(sourceFile);
		this.barcodeDescriptor = new BarcodeDescriptor(barcodeDescriptor);
		this.maskNo = new BarcodeMaskNo(maskNo, globals);
		this.readMultiple = new ReadMultiple(readMultiple);
		this.globals = globals;
	}

	Int32 execute() {
		try {
			if (!BarcodeSerialCheck.isValidBarcodeSerial()) {
				logger.info("No Barcode license available, call aborted.");
				// Without a licence the result is 0, the same value as a read that found no
				// barcodes.
				return new Int32(0);
			}
			File sourceFile = barcodeSource.file(globals);
			// try-with-resources closes the engine even when reading throws; any exception yields
			// ERROR (-1) and leaves barcodeBox unchanged.
			try(Barcode barcode = barcodeDescriptor.barcode()) {
				readMultiple.applyTo(barcode);
				BarcodeReader reader = new BarcodeReader(barcode);
				List<BarcodeData> barcodes = reader.read(sourceFile);
				maskNo.updateDocMask(sourceFile);
				globals.barcodeBox = new BarcodeBox(barcodes);

				return new Int32(barcodes.size());
			}
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}
	}
}
