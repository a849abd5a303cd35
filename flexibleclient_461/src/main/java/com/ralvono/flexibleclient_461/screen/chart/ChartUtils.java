/*
 * Maps small integer codes to RGB color values for lines and points, and to axis time-unit suffix
 * strings. All members are static, and the only state is a counter used by the line-color
 * fallback.
 */
package com.ralvono.flexibleclient_461.screen.chart;

public class ChartUtils 
{
	/**
	 * Running value for the default case of getLineColor; it starts at zero and is shared by every
	 * caller.
	 */
	private static int lineColorAux;
	
	public static int getLineColor(int parserColor)
	{
		switch (parserColor)
		{
			case 0:		// CGA_Blue
					return 0x0000b0ff;
			case 1:		// CGA_Green
					return 0x00008c00;
			case 2:		// CGA_Cyan
					return 0x0000ffff;
			case 3:		// CGA_Red
					return 0x00ff0000;
			case 4:		// CGA_Magenta
					return 0x00ff00ff;
			case 5:		// CGA_Brown
					return 0x00b659ff;
			case 6:		// CGA_LightGray
					return 0x00d6d6d6;
			case 7:		// CGA_DarkGray
					return 0x00808080;
			case 8:		// CGA_LightBlue
					return 0x0000008c;
			case 9:		// CGA_LightGreen
					return 0x00000000;
			case 10:	// CGA_LightCyan
					return 0x008c0000;
			case 11:	// CGA_light_red
					return 0x0000ff00;
			case 12:	// CGA_Pink
					return 0x0000ffab;
			case 13:	// CGA_Yellow
					return 0x000059bc;
			case 14:	// CGA_White
					return 0x00708c8c;
			default:	
					// Codes outside 0 to 14 add a fixed step to the shared counter, so each such
					// call returns a different color; starting from zero, the first call returns
					// 0x00b5a100 and the second twice that.
					lineColorAux = lineColorAux + 0x00b5a100;
					return lineColorAux;
		}
	}
	
	public static int getPointColor(int parserColor)
	{
		switch (parserColor)
		{
			case 0:		// CGA_Blue
					return 0x0000b0ff;
			case 1:		// CGA_Green
					return 0x00008c00;
			case 2:		// CGA_Cyan
					return 0x0000ffff;
			case 3:		// CGA_Red
					return 0x00ff0000;
			case 4:		// CGA_Magenta
					return 0x00ff00ff;
			case 5:		// CGA_Brown
					return 0x00b659ff;
			case 6:		// CGA_LightGray
					return 0x00d6d6d6;
			case 7:		// CGA_DarkGray
					return 0x00808080;
			case 8:		// CGA_LightBlue
					return 0x0000008c;
			case 9:		// CGA_LightGreen
					return 0x00000000;
			case 10:	// CGA_LightCyan
					return 0x008c0000;
			case 11:	// CGA_light_red
					return 0x0000ff00;
			case 12:	// CGA_Pink
					return 0x0000ffab;
			case 13:	// CGA_Yellow
					return 0x000059bc;
			case 14:	// CGA_White
					return 0x00708c8c;
			// Unknown codes fall back to the same color as code 0, unlike getLineColor.
			default:	
					return 0x0000b0ff;
		}
	}
	
	public static String getXValue(int xValue)
	{
		switch (xValue)
		{
			case 0:		// none
					return "none";
			case 1:		// minute
					return ": MM";
			case 2:		// hour
					return ": HH";
			case 3:		// day
					return ": Dd";
			case 4:		// month
					return ": Mm";
			case 5:		// year
					return ": Yy";
			// Unknown codes get the minute suffix, the same as code 1.
			default:	// minute
					return ": MM";
		}
	}
}
