/*
 * Holds five shared text values as static fields that clear() resets together.
 */
package com.youku.paike;

public final class PaikeStrings {
	public static String textB;
	public static String textC;
	public static String textD;
	public static String textA;
	public static String textE;

	// Resets all cached strings to empty
	public static void clear() {
		textA = "";
		textB = "";

		textC = "";
		textD = "";
		textE = "";
	}

}
