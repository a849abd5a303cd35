/*
 * String constants naming the two background image modes, scale to fill and tile.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme;

public class BackgroundImageMode
{
	public static final String SCALE_TO_FILL = "scaleToFill";
	public static final String TILE = "tile";
}
