/*
 * Builds string ids by appending an incrementing counter to a prefix, and releaseId steps the
 * counter back but never below zero.
 */
package com.youku.paike.model;

import java.util.ArrayList;

public final class IdGenerator {
	// enabled
	public boolean enabled;
	// prefix
	public String prefix;
	// counter
	public int counter;
	// max
	public int max;
	// step
	public int step;
	// items
	public ArrayList items;
	// start
	public int start;
	// paused
	public boolean paused;

	public IdGenerator() {
		this.max = -1;
		this.counter = 0;
		this.start = 0;
		this.paused = false;
		this.items = new ArrayList();

	}

	/**
	 * The counter goes up before it is appended, so a fresh generator with prefix "v" returns "v1"
	 * and then "v2"; a null prefix is appended as the text "null".
	 */
	public final String nextId() {
		this.counter++;
		StringBuilder sb = new StringBuilder();
		sb.append(this.prefix);
		sb.append(String.valueOf(this.counter));
		return sb.toString();
	}

	public final void releaseId() {
		if (this.counter > 0)
			this.counter--;

	}

}
