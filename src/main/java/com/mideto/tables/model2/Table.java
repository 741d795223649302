/*
 * Holds a group's standings rows plus a finished flag. release releases each row, then clears and
 * drops the list.
 */
package com.mideto.tables.model2;

import java.util.ArrayList;
import java.util.List;

public class Table {
	
	private long id;
	/**
	 * Starts as an empty list; Group creates each Table with this default.
	 */
	private List<Standing> entries = new ArrayList<Standing>();
	private boolean finished;
	
	public void setId(long id) {
		this.id = id;
	}
	
	public long getId() {
		return id;
	}
	
	public List<Standing> getEntries() {
		return entries;
	}
	
	/**
	 * Stores the list passed in, so changes made by the caller show through here, and a null list
	 * makes release throw.
	 */
	public void setEntries(List<Standing>entries) {
		this.entries = entries;
	}
	
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * Each row loses its team and group links before the list is cleared. Afterwards getEntries
	 * returns null, and a second call throws.
	 */
	public void release() {
		for (final Standing entry : this.entries)
			entry.release();
		
		
		this.entries.clear();
		this.entries = null;
	}
}
