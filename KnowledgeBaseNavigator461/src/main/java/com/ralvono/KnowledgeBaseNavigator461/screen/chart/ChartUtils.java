/*
 * Maps an integer index to a fixed RGB color for chart lines or points, and turns a number into a
 * letter label. Line colors for out-of-range indexes come from a static counter shared by all
 * callers, so repeated calls cycle through the palette.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.chart;

public class ChartUtils {
	private static int lineColorAux;
	
	public static int getLineColor(int anIndexColor)
	{
		switch(anIndexColor)
		{
			case 0: return 0xff; //blue
			case 1: return 0xff0000; //red
			case 2: return 0xffff; //cyan
			case 3: return 0x8000; //green
			case 4: return 0xffa500; //orange
			case 5: return 0x800080; //purple
			case 6: return 0x808080; //gray
			case 7: return 0xA52A2A; //brown
			// Ignores the index: advances the counter, wrapping 8 to 0, so successive calls return
			// colors 1 through 7, then 0.
			default:
			{
				if (lineColorAux>7)
					lineColorAux=-1;
				return getLineColor(++lineColorAux);
			}
		}
	}
	
	public static int getPointColor(int anIndexColor)
	{
		switch(anIndexColor)
		{
			case 0: return 0xff0000; //red
			case 1: return 0xff; //blue
			case 2: return 0x8000; //green
			case 3: return 0xffff; //cyan
			case 4: return 0xA52A2A; //brown
			case 5: return 0xffa500; //orange
			case 6: return 0x808080; //gray
			case 7: return 0x800080; //purple
			default:
			{
				// Negative gives purple; larger indexes drop by 2 until in range, so 9 gives 7 and
				// 10 gives 6.
				if (anIndexColor<0) return getPointColor(7);
				else return getPointColor(anIndexColor-2);
			}
		}
	}
	
	public static String getXValue(int value)
	{
		StringBuffer buff = new StringBuffer();
		if (value<=25)
		{
			Character c = new Character((char) ('A'+value));
				buff.append(c.toString());
		}
		// For 27: 27/25 is 1, giving "B", and the remainder 2 gives "C", so the label is "BC".
		if (value>25)
		{
			buff.append(getXValue(value/25));
			int res = value%25;
			if (res!=0)
				buff.append(getXValue(res));
		}
		return buff.toString();
	}
}
