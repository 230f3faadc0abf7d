/*
 * Splits a string into tokens from a cursor that nextToken and hasMoreTokens move past delimiters
 * and then past one token. Delimiters are held both as a string and as a sorted NodeList of
 * one-byte nodes. isDelim checks the string, and uses the list only when the string is null. With
 * returnTokens true, delimiters are not skipped but returned as tokens.
 */
package com.sysalor.utils;

public class Tokener {
	private String str;
	private int currentPosition=0;
	private int maxPosition;
	private boolean retTokens;
	private String delimiters;
	private NodeList delims;
	public static final String DELIMS_STD = " !\"\u00a3$%^&*()-_=+[{]};:'@#~,<.>/?`\u00ac\\|";

	public Tokener(String str) {
		this(str, " \t\n\r\f",false);
	}
	

	public Tokener(String str, String delim) {
		this(str, delim,false);
	}

	public Tokener(String str, String delim, boolean returnTokens) {
		this.str =str;
		this.maxPosition = str.length();
		delimiters=delim;
		retTokens=returnTokens;
		construct(delim);
	}
	private void construct(String nontok) {
		delims=new NodeList(nontok.length());
		for (int i=0;i<nontok.length();i++){
			// The cast keeps only the low byte of each character, so the byte lookup matches
			// exactly only for characters up to 255.
			byte[] b={(byte)nontok.charAt(i)};
			delims.addSorted(new Node(null,b));
		}
	}
	

	public int countTokens() {
		int start;
		int count=0;
		// Scans on a copy of the cursor, so counting does not move the position of the next token.
		int currpos=currentPosition;
		while (currpos<maxPosition){
			while (!retTokens && currpos<maxPosition && delimiters.indexOf(str.charAt(currpos))>=0){
				currpos++;
			}
			if (currpos>=maxPosition){
				break;
			}
			start=currpos;
			while(currpos<maxPosition && delimiters.indexOf(str.charAt(currpos))<0){
				currpos++;
			}
			if (retTokens && start==currpos && delimiters.indexOf(str.charAt(currpos))>=0){
				currpos++;
			}
			count++;
		}
		return count;
		
	}

	public boolean hasMoreTokens() {
		skipDelimiters();
		return currentPosition<maxPosition;
	}

	public String nextToken() {
		skipDelimiters();
		if (currentPosition >= maxPosition) {
			throw new RuntimeException("no such element");
		}
		int start = currentPosition;
		while ((currentPosition < maxPosition) && !isDelim(str.charAt(currentPosition))) {
			currentPosition++;
		}
		// With returnTokens, a delimiter at the cursor stops the scan at once, so it is returned
		// as a one-character token: "a,b" with "," gives "a", "," and "b".
		if (retTokens && start == currentPosition && delimiters.indexOf(str.charAt(currentPosition))>=0) {
			currentPosition++;
		}
		return str.substring(start, currentPosition);
	}

	public String nextToken(String delim) {
		// The new delimiters stay in force for later calls. A null delim keeps the old byte list,
		// which isDelim then uses.
		delimiters=delim;
		// Rebuild the lookup so the new delimiters take effect
		if (delim != null) {
			construct(delim);
		}
		return nextToken();
	}

	public void reset() {
		currentPosition=0;
	}
	public void setText(String str){
		currentPosition=0;
		this.str=str;
		maxPosition = str.length();
	}

	private void skipDelimiters() {
		while(!retTokens && currentPosition<maxPosition && isDelim(str.charAt(currentPosition))){
			currentPosition++;
		}
	}

	private boolean isDelim(char c) {
		if (delimiters == null) {
			return delims.nodeOf((byte)c) != null;
		}
		return delimiters.indexOf(c) >= 0;
	}
}
