/*
 * Names barcode types as integer codes. BT_Unknown is 0, each specific type owns one bit from 0x1
 * to 0x4000000, and the last two constants are multi-bit masks; getValue and findByValue convert
 * between constants and codes.
 */
package com.mitavik.FREngine;

public enum BarcodeTypeEnum {

	BT_Unknown(0x00000000),
	BT_Code39(0x00000001),
	BT_Interleaved25(0x00000002),
	BT_EAN13(0x00000004),
	BT_Code128(0x00000008),
	BT_EAN8(0x00000010),
	BT_PDF417(0x00000020),
	BT_Codabar(0x00000040),
	BT_UPCE(0x00000080),
	BT_Industrial25(0x00000100),
	BT_IATA25(0x00000200),
	BT_Matrix25(0x00000400),
	BT_Code93(0x00000800),
	BT_PostNet(0x00001000),
	BT_UCC128(0x00002000),
	BT_Patch(0x00004000),
	BT_Aztec(0x00008000),
	BT_DataMatrix(0x00010000),
	BT_QRCode(0x00020000),
	BT_UPCA(0x00040000),
	BT_MaxiCode(0x00080000),
	BT_Code32(0x00100000),
	BT_FullAscii(0x00200000),
	BT_IntelligentMail(0x00400000),
	BT_RoyalMail4State(0x00800000),
	BT_KIX(0x01000000),
	BT_Australia4State(0x02000000),
	BT_JapanPost(0x04000000),
	/**
	 * 0x003FEFFF sets bits 0 through 21 except 0x1000, so it includes BT_Code39 through
	 * BT_FullAscii but leaves out BT_PostNet and every type from BT_IntelligentMail on.
	 */
	BT_AutodetectWithoutPostal(0x003FEFFF),
	/**
	 * 0x07FFFFFF sets bits 0 through 26, which is the OR of every single-bit constant above.
	 */
	BT_Autodetect(0x07FFFFFF);

	public int getValue() { return value; }
 
	private final int value;
	
	private BarcodeTypeEnum(int value) {
		this.value = value;
	}

	/**
	 * Only these exact codes resolve, so 0 returns BT_Unknown while a caller-built mask such as
	 * BT_Code39 | BT_EAN13 = 0x5 throws IllegalArgumentException.
	 */
	static protected BarcodeTypeEnum findByValue(int value) throws IllegalArgumentException {
		BarcodeTypeEnum[] enumerationValues = BarcodeTypeEnum.values();
		for (int i = 0; i < enumerationValues.length; ++i) {
			if (enumerationValues[i].value == value) {
				return enumerationValues[i];
			}
		}
		throw new IllegalArgumentException();
	}
}
