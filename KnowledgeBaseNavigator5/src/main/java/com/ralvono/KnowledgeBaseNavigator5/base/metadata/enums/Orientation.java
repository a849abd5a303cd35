package com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums;

/**
 * Screen orientations; ANY matches both.
 */
public class Orientation
{
	public static final int ANY = 0;
	public static final int PORTRAIT = 1;
	public static final int LANDSCAPE = 2;

	/**
	 * Swaps portrait and landscape. ANY and unknown values come back unchanged, so
	 * opposite(opposite(x)) is always x.
	 */
	public static int opposite(int orientation)
	{
		if (orientation == PORTRAIT)
			return LANDSCAPE;
		if (orientation == LANDSCAPE)
			return PORTRAIT;
		return orientation;
	}

	/**
	 * "portrait" or "landscape" in any letter case; anything else is ANY.
	 */
	public static int parse(String value)
	{
		// A null value also gives ANY.
		if ("portrait".equalsIgnoreCase(value))
			return PORTRAIT;
		if ("landscape".equalsIgnoreCase(value))
			return LANDSCAPE;
		return ANY;
	}
}
