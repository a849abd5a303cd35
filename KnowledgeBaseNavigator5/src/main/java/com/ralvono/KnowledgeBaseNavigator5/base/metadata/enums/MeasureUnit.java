/*
 * Suffix strings for the two measurement units, "px" for pixels and "dip".
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums;

public final class MeasureUnit {
	public static final String PIXEL = "px";
	public static final String DIP = "dip";
}
