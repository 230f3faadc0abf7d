/*
 * Maps each wire type id of the EloixOcr API to the name of the serializer class that reads and
 * writes that type, using the medium binary model. The base BRegistry gets this table through
 * getSortedSerializers. The ids are the same numbers the request and result classes use as
 * serialVersionUID, so BRequest_EloFRSrvPortType_done (1934145485) and BResult_10 (1767576411)
 * each have an entry here.
 */
package de.brivetor.ix.ocr;

import byps.BBinaryModel;
import byps.BRegistry;

public class BRegistry_EloixOcr extends BRegistry {

	/**
	 * Selects BBinaryModel.MEDIUM as the binary model for this registry.
	 */
	public BRegistry_EloixOcr() {
		super(BBinaryModel.MEDIUM);
	}
	
	/**
	 * Serializers in sorted order of their type ids.
	 */
	private static BRegisteredSerializer[] serializers = new BRegisteredSerializer[] { 
		 new BRegisteredSerializer(100138427,"de.brivetor.ix.ocr.BSerializer_100138427")
		,new BRegisteredSerializer(120315616,"de.brivetor.ix.ocr.BSerializer_120315616")
		,new BRegisteredSerializer(170005477,"de.brivetor.ix.ocr.BSerializer_170005477")
		,new BRegisteredSerializer(291218940,"de.brivetor.ix.ocr.BSerializer_291218940")
		,new BRegisteredSerializer(351701055,"de.brivetor.ix.ocr.BSerializer_351701055")
		,new BRegisteredSerializer(389003091,"de.brivetor.ix.ocr.BSerializer_389003091")
		,new BRegisteredSerializer(424246863,"de.brivetor.ix.ocr.BSerializer_424246863")
		,new BRegisteredSerializer(470107811,"de.brivetor.ix.ocr.BSerializer_470107811")
		,new BRegisteredSerializer(490586229,"de.brivetor.ix.ocr.BSerializer_490586229")
		,new BRegisteredSerializer(550496583,"de.brivetor.ix.ocr.BSerializer_550496583")
		,new BRegisteredSerializer(709213439,"de.brivetor.ix.ocr.BSerializer_709213439")
		,new BRegisteredSerializer(809220911,"de.brivetor.ix.ocr.BSerializer_809220911")
		,new BRegisteredSerializer(810147918,"de.brivetor.ix.ocr.BSerializer_810147918")
		,new BRegisteredSerializer(937497281,"de.brivetor.ix.ocr.BSerializer_937497281")
		,new BRegisteredSerializer(1019854183,"de.brivetor.ix.ocr.BSerializer_1019854183")
		,new BRegisteredSerializer(1088925614,"de.brivetor.ix.ocr.BSerializer_1088925614")
		,new BRegisteredSerializer(1352120475,"de.brivetor.ix.ocr.BSerializer_1352120475")
		,new BRegisteredSerializer(1374008726,"de.brivetor.ix.ocr.BSerializer_1374008726")
		,new BRegisteredSerializer(1385116350,"de.brivetor.ix.ocr.BSerializer_1385116350")
		,new BRegisteredSerializer(1413056311,"de.brivetor.ix.ocr.BSerializer_1413056311")
		,new BRegisteredSerializer(1452447736,"de.brivetor.ix.ocr.BSerializer_1452447736")
		,new BRegisteredSerializer(1596245766,"de.brivetor.ix.ocr.BSerializer_1596245766")
		,new BRegisteredSerializer(1611217026,"de.brivetor.ix.ocr.BSerializer_1611217026")
		,new BRegisteredSerializer(1732030808,"de.brivetor.ix.ocr.BSerializer_1732030808")
		,new BRegisteredSerializer(1767576411,"de.brivetor.ix.ocr.BSerializer_1767576411")
		,new BRegisteredSerializer(1767576420,"de.brivetor.ix.ocr.BSerializer_1767576420")
		,new BRegisteredSerializer(1841198273,"de.brivetor.ix.ocr.BSerializer_1841198273")
		,new BRegisteredSerializer(1866245186,"de.brivetor.ix.ocr.BSerializer_1866245186")
		,new BRegisteredSerializer(1888107655,"de.brivetor.ix.ocr.BSerializer_1888107655")
		,new BRegisteredSerializer(1922563277,"de.brivetor.ix.ocr.BSerializer_1922563277")
		,new BRegisteredSerializer(1934145485,"de.brivetor.ix.ocr.BSerializer_1934145485")
		,new BRegisteredSerializer(1934293339,"de.brivetor.ix.ocr.BSerializer_1934293339")
		,new BRegisteredSerializer(2110496290,"de.brivetor.ix.ocr.BSerializer_2110496290")
	};

	/**
	 * Returns the shared static array itself, not a copy. A new entry must go at its ascending
	 * position, as 1767576420 sits right after 1767576411. Serializer classes are named only by
	 * string, so a mistyped or renamed class name is not caught at compile time.
	 */
	@Override
	protected BRegisteredSerializer[] getSortedSerializers() {
		return serializers;
	}
}
