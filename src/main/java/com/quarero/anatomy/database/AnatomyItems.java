/*
 * Holds anatomy rows as plain public fields, with a shared static list for them. The constructor
 * stores desshort as title and detail as description.
 */
package com.quarero.anatomy.database;

import java.util.ArrayList;

public class AnatomyItems {
	public static ArrayList<Item> items = new ArrayList<Item>();

	public static class Item {
		public String itemId;
		public String type;
		public String imageName;
		public String title;
		public String description;

		public Item(String itemId, String type, String imageName, String shortDescription, String detail) {
			this.itemId = itemId;
			this.type = type;
			this.imageName = imageName;
			this.title = shortDescription;
			this.description = detail;
		}
	}
}
