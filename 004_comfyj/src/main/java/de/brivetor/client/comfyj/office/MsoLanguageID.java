/*
 * Wraps one Office language identifier as a COM enumeration value and lists the known identifiers
 * as int constants. A caller passes a constant to the long constructor to build the typed value
 * that COM calls take or return; the constants themselves are plain ints, not instances. Apart
 * from the negative msoLanguageIDMixed, each constant equals a multiple of 1024 plus a remainder
 * under 1024. Regional entries of one language share that remainder: EnglishUS 1033 = 1×1024+9 and
 * EnglishUK 2057 = 2×1024+9. Several names share one value, so a value read back cannot tell those
 * names apart.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * The held value lives in ComEnumeration; this subclass adds only typed constructors, a clone of
 * its own type and the constant table. The constants are int and the constructor takes long, so
 * new MsoLanguageID(msoLanguageIDEnglishUS) widens 1033 to 1033L without a cast.
 */
public class MsoLanguageID extends ComEnumeration {

  /**
   * Sets no value itself; until a value is set, the instance holds whatever ComEnumeration's
   * no-argument constructor leaves.
   */
  public MsoLanguageID() {
  }

  /**
   * Accepts any long, not only the listed constants; nothing here checks that l is one of them.
   */
  public MsoLanguageID(long l) {
    super(l);
  }

  /**
   * Builds from another IntegerParameter; clone relies on this constructor and passes the instance
   * itself.
   */
  public MsoLanguageID(IntegerParameter integerparameter) {
    super(integerparameter);
  }

  /**
   * Hands this to the IntegerParameter constructor, so the result is a new MsoLanguageID rather
   * than a plain ComEnumeration and keeps the subclass type.
   */
  public Object clone() {
    return new MsoLanguageID(this);
  }
  /**
   * The only negative constant, so it falls outside the multiple-of-1024-plus-remainder pattern
   * the other entries follow.
   */
  public static final int msoLanguageIDMixed = -2;
  /**
   * 0 and NoProofing's 1024 = 1×1024+0 both leave remainder 0 and are the only entries that do.
   */
  public static final int msoLanguageIDNone = 0;
  public static final int msoLanguageIDNoProofing = 1024;
  public static final int msoLanguageIDAfrikaans = 1078;
  public static final int msoLanguageIDAlbanian = 1052;
  public static final int msoLanguageIDAmharic = 1118;
  /**
   * All sixteen Arabic entries have remainder 1: Algeria 5121 = 5×1024+1, Bahrain 15361 =
   * 15×1024+1, and the unqualified Arabic 1025 = 1×1024+1, which is listed after several regional
   * ones.
   */
  public static final int msoLanguageIDArabicAlgeria = 5121;
  public static final int msoLanguageIDArabicBahrain = 15361;
  public static final int msoLanguageIDArabicEgypt = 3073;
  public static final int msoLanguageIDArabicIraq = 2049;
  public static final int msoLanguageIDArabicJordan = 11265;
  public static final int msoLanguageIDArabicKuwait = 13313;
  public static final int msoLanguageIDArabicLebanon = 12289;
  public static final int msoLanguageIDArabicLibya = 4097;
  public static final int msoLanguageIDArabicMorocco = 6145;
  public static final int msoLanguageIDArabicOman = 8193;
  public static final int msoLanguageIDArabicQatar = 16385;
  public static final int msoLanguageIDArabic = 1025;
  public static final int msoLanguageIDArabicSyria = 10241;
  public static final int msoLanguageIDArabicTunisia = 7169;
  public static final int msoLanguageIDArabicUAE = 14337;
  public static final int msoLanguageIDArabicYemen = 9217;
  public static final int msoLanguageIDArmenian = 1067;
  public static final int msoLanguageIDAssamese = 1101;
  /**
   * AzeriCyrillic 2092 and AzeriLatin 1068 differ by exactly 1024 and both have remainder 44.
   */
  public static final int msoLanguageIDAzeriCyrillic = 2092;
  public static final int msoLanguageIDAzeriLatin = 1068;
  public static final int msoLanguageIDBasque = 1069;
  public static final int msoLanguageIDByelorussian = 1059;
  public static final int msoLanguageIDBengali = 1093;
  /**
   * Bosnian entries share remainder 26 with Croatian 1050 and every Serbian entry: 4122 =
   * 4×1024+26 and 8218 = 8×1024+26. The remainder alone therefore does not separate these names.
   */
  public static final int msoLanguageIDBosnian = 4122;
  public static final int msoLanguageIDBosnianBosniaHerzegovinaCyrillic = 8218;
  public static final int msoLanguageIDBosnianBosniaHerzegovinaLatin = 5146;
  public static final int msoLanguageIDBulgarian = 1026;
  public static final int msoLanguageIDBurmese = 1109;
  public static final int msoLanguageIDCatalan = 1027;
  /**
   * All five Chinese entries have remainder 4; TraditionalChinese 1028 = 1×1024+4 and
   * SimplifiedChinese 2052 = 2×1024+4.
   */
  public static final int msoLanguageIDChineseHongKongSAR = 3076;
  public static final int msoLanguageIDChineseMacaoSAR = 5124;
  public static final int msoLanguageIDSimplifiedChinese = 2052;
  public static final int msoLanguageIDChineseSingapore = 4100;
  public static final int msoLanguageIDTraditionalChinese = 1028;
  public static final int msoLanguageIDCherokee = 1116;
  public static final int msoLanguageIDCroatian = 1050;
  public static final int msoLanguageIDCzech = 1029;
  public static final int msoLanguageIDDanish = 1030;
  public static final int msoLanguageIDDivehi = 1125;
  public static final int msoLanguageIDBelgianDutch = 2067;
  public static final int msoLanguageIDDutch = 1043;
  /**
   * DzongkhaBhutan 2129 = 2×1024+81 has the same remainder as Tibetan 1105 = 1×1024+81.
   */
  public static final int msoLanguageIDDzongkhaBhutan = 2129;
  public static final int msoLanguageIDEdo = 1126;
  /**
   * All fourteen English entries have remainder 9, from EnglishUS 1033 = 1×1024+9 up to
   * EnglishBelize 10249 = 10×1024+9.
   */
  public static final int msoLanguageIDEnglishAUS = 3081;
  public static final int msoLanguageIDEnglishBelize = 10249;
  public static final int msoLanguageIDEnglishCanadian = 4105;
  public static final int msoLanguageIDEnglishCaribbean = 9225;
  public static final int msoLanguageIDEnglishIndonesia = 14345;
  public static final int msoLanguageIDEnglishIreland = 6153;
  public static final int msoLanguageIDEnglishJamaica = 8201;
  public static final int msoLanguageIDEnglishNewZealand = 5129;
  public static final int msoLanguageIDEnglishPhilippines = 13321;
  public static final int msoLanguageIDEnglishSouthAfrica = 7177;
  public static final int msoLanguageIDEnglishTrinidadTobago = 11273;
  public static final int msoLanguageIDEnglishUK = 2057;
  public static final int msoLanguageIDEnglishUS = 1033;
  public static final int msoLanguageIDEnglishZimbabwe = 12297;
  public static final int msoLanguageIDEstonian = 1061;
  public static final int msoLanguageIDFaeroese = 1080;
  public static final int msoLanguageIDFarsi = 1065;
  public static final int msoLanguageIDFilipino = 1124;
  public static final int msoLanguageIDFinnish = 1035;
  /**
   * The French entries have remainder 12: French 1036 = 1×1024+12 and FrenchHaiti 15372 =
   * 15×1024+12.
   */
  public static final int msoLanguageIDBelgianFrench = 2060;
  public static final int msoLanguageIDFrenchCameroon = 11276;
  public static final int msoLanguageIDFrenchCanadian = 3084;
  public static final int msoLanguageIDFrenchCotedIvoire = 12300;
  public static final int msoLanguageIDFrench = 1036;
  public static final int msoLanguageIDFrenchHaiti = 15372;
  public static final int msoLanguageIDFrenchLuxembourg = 5132;
  public static final int msoLanguageIDFrenchMali = 13324;
  public static final int msoLanguageIDFrenchMonaco = 6156;
  public static final int msoLanguageIDFrenchMorocco = 14348;
  public static final int msoLanguageIDFrenchReunion = 8204;
  public static final int msoLanguageIDFrenchSenegal = 10252;
  public static final int msoLanguageIDSwissFrench = 4108;
  public static final int msoLanguageIDFrenchWestIndies = 7180;
  public static final int msoLanguageIDFrenchZaire = 9228;
  /**
   * FrenchZaire and FrenchCongoDRC are both 9228. A switch over these ints cannot list both as
   * case labels, since Java rejects duplicate case constants, and a 9228 read back matches either
   * name.
   */
  public static final int msoLanguageIDFrenchCongoDRC = 9228;
  public static final int msoLanguageIDFrisianNetherlands = 1122;
  public static final int msoLanguageIDFulfulde = 1127;
  public static final int msoLanguageIDGaelicIreland = 2108;
  public static final int msoLanguageIDGaelicScotland = 1084;
  public static final int msoLanguageIDGalician = 1110;
  public static final int msoLanguageIDGeorgian = 1079;
  /**
   * The German entries have remainder 7: German 1031 = 1×1024+7 and GermanAustria 3079 = 3×1024+7.
   */
  public static final int msoLanguageIDGermanAustria = 3079;
  public static final int msoLanguageIDGerman = 1031;
  public static final int msoLanguageIDGermanLiechtenstein = 5127;
  public static final int msoLanguageIDGermanLuxembourg = 4103;
  public static final int msoLanguageIDSwissGerman = 2055;
  public static final int msoLanguageIDGreek = 1032;
  public static final int msoLanguageIDGuarani = 1140;
  public static final int msoLanguageIDGujarati = 1095;
  public static final int msoLanguageIDHausa = 1128;
  public static final int msoLanguageIDHawaiian = 1141;
  public static final int msoLanguageIDHebrew = 1037;
  public static final int msoLanguageIDHindi = 1081;
  public static final int msoLanguageIDHungarian = 1038;
  public static final int msoLanguageIDIbibio = 1129;
  public static final int msoLanguageIDIcelandic = 1039;
  public static final int msoLanguageIDIgbo = 1136;
  public static final int msoLanguageIDIndonesian = 1057;
  public static final int msoLanguageIDInuktitut = 1117;
  public static final int msoLanguageIDItalian = 1040;
  public static final int msoLanguageIDSwissItalian = 2064;
  public static final int msoLanguageIDJapanese = 1041;
  public static final int msoLanguageIDKannada = 1099;
  public static final int msoLanguageIDKanuri = 1137;
  public static final int msoLanguageIDKashmiri = 1120;
  public static final int msoLanguageIDKashmiriDevanagari = 2144;
  public static final int msoLanguageIDKazakh = 1087;
  public static final int msoLanguageIDKhmer = 1107;
  public static final int msoLanguageIDKirghiz = 1088;
  public static final int msoLanguageIDKonkani = 1111;
  public static final int msoLanguageIDKorean = 1042;
  /**
   * Same value as msoLanguageIDKirghiz (1088), so the two names are interchangeable and cannot
   * both be case labels in one switch.
   */
  public static final int msoLanguageIDKyrgyz = 1088;
  public static final int msoLanguageIDLatin = 1142;
  public static final int msoLanguageIDLao = 1108;
  public static final int msoLanguageIDLatvian = 1062;
  public static final int msoLanguageIDLithuanian = 1063;
  public static final int msoLanguageIDMacedonian = 1071;
  /**
   * Same value as msoLanguageIDMacedonian (1071); code comparing against either constant accepts
   * both.
   */
  public static final int msoLanguageIDMacedonianFYROM = 1071;
  public static final int msoLanguageIDMalaysian = 1086;
  public static final int msoLanguageIDMalayBruneiDarussalam = 2110;
  public static final int msoLanguageIDMalayalam = 1100;
  public static final int msoLanguageIDMaltese = 1082;
  public static final int msoLanguageIDManipuri = 1112;
  public static final int msoLanguageIDMaori = 1153;
  public static final int msoLanguageIDMarathi = 1102;
  public static final int msoLanguageIDMongolian = 1104;
  public static final int msoLanguageIDNepali = 1121;
  public static final int msoLanguageIDNorwegianBokmol = 1044;
  public static final int msoLanguageIDNorwegianNynorsk = 2068;
  public static final int msoLanguageIDOriya = 1096;
  public static final int msoLanguageIDOromo = 1138;
  public static final int msoLanguageIDPashto = 1123;
  public static final int msoLanguageIDPolish = 1045;
  /**
   * BrazilianPortuguese 1046 and Portuguese 2070 share remainder 22 and differ by exactly 1024.
   */
  public static final int msoLanguageIDBrazilianPortuguese = 1046;
  public static final int msoLanguageIDPortuguese = 2070;
  public static final int msoLanguageIDPunjabi = 1094;
  /**
   * QuechuaBolivia 1131, QuechuaEcuador 2155 and QuechuaPeru 3179 are 1, 2 and 3 times 1024 plus
   * 107.
   */
  public static final int msoLanguageIDQuechuaBolivia = 1131;
  public static final int msoLanguageIDQuechuaEcuador = 2155;
  public static final int msoLanguageIDQuechuaPeru = 3179;
  public static final int msoLanguageIDRhaetoRomanic = 1047;
  public static final int msoLanguageIDRomanianMoldova = 2072;
  public static final int msoLanguageIDRomanian = 1048;
  public static final int msoLanguageIDRussianMoldova = 2073;
  public static final int msoLanguageIDRussian = 1049;
  public static final int msoLanguageIDSamiLappish = 1083;
  public static final int msoLanguageIDSanskrit = 1103;
  public static final int msoLanguageIDSepedi = 1132;
  public static final int msoLanguageIDSerbianBosniaHerzegovinaCyrillic = 7194;
  public static final int msoLanguageIDSerbianBosniaHerzegovinaLatin = 6170;
  public static final int msoLanguageIDSerbianCyrillic = 3098;
  public static final int msoLanguageIDSerbianLatin = 2074;
  public static final int msoLanguageIDSesotho = 1072;
  public static final int msoLanguageIDSindhi = 1113;
  public static final int msoLanguageIDSindhiPakistan = 2137;
  public static final int msoLanguageIDSinhalese = 1115;
  public static final int msoLanguageIDSlovak = 1051;
  public static final int msoLanguageIDSlovenian = 1060;
  public static final int msoLanguageIDSomali = 1143;
  public static final int msoLanguageIDSorbian = 1070;
  /**
   * The Spanish entries have remainder 10 and include the largest value in the table,
   * SpanishPuertoRico 20490 = 20×1024+10, which is well inside int range.
   */
  public static final int msoLanguageIDSpanishArgentina = 11274;
  public static final int msoLanguageIDSpanishBolivia = 16394;
  public static final int msoLanguageIDSpanishChile = 13322;
  public static final int msoLanguageIDSpanishColombia = 9226;
  public static final int msoLanguageIDSpanishCostaRica = 5130;
  public static final int msoLanguageIDSpanishDominicanRepublic = 7178;
  public static final int msoLanguageIDSpanishEcuador = 12298;
  public static final int msoLanguageIDSpanishElSalvador = 17418;
  public static final int msoLanguageIDSpanishGuatemala = 4106;
  public static final int msoLanguageIDSpanishHonduras = 18442;
  public static final int msoLanguageIDMexicanSpanish = 2058;
  public static final int msoLanguageIDSpanishNicaragua = 19466;
  public static final int msoLanguageIDSpanishPanama = 6154;
  public static final int msoLanguageIDSpanishParaguay = 15370;
  public static final int msoLanguageIDSpanishPeru = 10250;
  public static final int msoLanguageIDSpanishPuertoRico = 20490;
  /**
   * SpanishModernSort 3082 = 3×1024+10 has the same remainder as Spanish 1034, like the regional
   * Spanish entries.
   */
  public static final int msoLanguageIDSpanishModernSort = 3082;
  public static final int msoLanguageIDSpanish = 1034;
  public static final int msoLanguageIDSpanishUruguay = 14346;
  public static final int msoLanguageIDSpanishVenezuela = 8202;
  /**
   * Same value as msoLanguageIDSesotho (1072), so a value read back does not say which of the two
   * names was used.
   */
  public static final int msoLanguageIDSutu = 1072;
  public static final int msoLanguageIDSwahili = 1089;
  public static final int msoLanguageIDSwedishFinland = 2077;
  public static final int msoLanguageIDSwedish = 1053;
  public static final int msoLanguageIDSyriac = 1114;
  public static final int msoLanguageIDTajik = 1064;
  public static final int msoLanguageIDTamil = 1097;
  public static final int msoLanguageIDTamazight = 1119;
  public static final int msoLanguageIDTamazightLatin = 2143;
  public static final int msoLanguageIDTatar = 1092;
  public static final int msoLanguageIDTelugu = 1098;
  public static final int msoLanguageIDThai = 1054;
  public static final int msoLanguageIDTibetan = 1105;
  public static final int msoLanguageIDTigrignaEthiopic = 1139;
  public static final int msoLanguageIDTigrignaEritrea = 2163;
  public static final int msoLanguageIDTsonga = 1073;
  public static final int msoLanguageIDTswana = 1074;
  public static final int msoLanguageIDTurkish = 1055;
  public static final int msoLanguageIDTurkmen = 1090;
  public static final int msoLanguageIDUkrainian = 1058;
  public static final int msoLanguageIDUrdu = 1056;
  /**
   * UzbekCyrillic 2115 and UzbekLatin 1091 differ by exactly 1024, both with remainder 67.
   */
  public static final int msoLanguageIDUzbekCyrillic = 2115;
  public static final int msoLanguageIDUzbekLatin = 1091;
  public static final int msoLanguageIDVenda = 1075;
  public static final int msoLanguageIDVietnamese = 1066;
  public static final int msoLanguageIDWelsh = 1106;
  public static final int msoLanguageIDXhosa = 1076;
  public static final int msoLanguageIDYi = 1144;
  public static final int msoLanguageIDYiddish = 1085;
  public static final int msoLanguageIDYoruba = 1130;
  public static final int msoLanguageIDZulu = 1077;
}
