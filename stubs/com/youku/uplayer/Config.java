package com.youku.uplayer;

/**
 * Stand-in for the player library's settings (com.youku.uplayer.Config), which can't be had:
 * only the player mode the widgets set and read.
 */
public class Config {

	/** 0 = the plain player, the only mode the stand-in has. */
	public static int player_mode = 0;
}
