package de.brivetor.client.compatibility;

/**
 * Bit flags for index lines. They can be combined with bitwise or.
 */
interface Lineflags {
  int LINEFLAGS_STICHWORT    = 0x01;	//Zeile als Stichwort benutzen
  int LINEFLAGS_PREFIXSTAR   = 0x02;	//* als Prefixfilter
  int LINEFLAGS_POSTFIXSTAR  = 0x04;	//* als Postfixfilter
  int LINEFLAGS_NEXTTAB      = 0x08;	//fokus auf naechstes Tab
  int LINEFLAGS_NOREADACCESS = 0x10;	//Lesezugriff ist unerlaubt
  int LINEFLAGS_NOWRITEACCESS= 0x20;	//Schreibzugriff ist unerlaubt
  int LINEFLAGS_IMPORTANT    = 0x40;  //Feld fuer schnellen Suchzugriff
  int LINEFLAGS_VERSION      = 0x80;  //P-Feld: Wechsel auf die History-Seite || Blaettern ueber Eingabezeile
  int LINEFLAGS_TRANSLATE    = 0x100; //Wert muss translated werden
  int LINEFLAGS_REQUIRED     = 0x200; //Feld muss einen gueltigen Wert haben
}
