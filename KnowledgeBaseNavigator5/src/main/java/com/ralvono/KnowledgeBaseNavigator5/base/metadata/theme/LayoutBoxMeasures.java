package com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme;

/**
 * The four sides of a margin or padding, in dips.
 */
public class LayoutBoxMeasures
{
	/**
	 * All four sides start at 0, the same value getDips gives for an unset side.
	 */
	public int top;
	public int bottom;
	public int left;
	public int right;
}
