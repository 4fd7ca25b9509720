/*
 * Holds one index entry: a title and nesting level, plus a key and picture paths that start empty.
 */
package com.tordevio.dll.bookreader;

public class BookIndexItem {
	public String title = "";
	public String key = "";
	public String coverPath = "";
	public String bigImagePath = "";
	private int level;

	public BookIndexItem(String title, int level) {
		this.title = title;
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
