/*
 * Plain holder for one combo option: a description plus either a string or an int value, with
 * toString yielding the description for display.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

public final class GxComboChoice {
	public GxComboChoice() {
	}

	public GxComboChoice(String description, int intValue) {
		Description = description;
		IntValue = intValue;
	}

	public GxComboChoice(String description, String value) {
		Description = description;
		Value = value;
	}

	public String Value;
	public int IntValue;
	public String Description;

	public Object Content;

	public String toString() {
		return Description;
	}
}
