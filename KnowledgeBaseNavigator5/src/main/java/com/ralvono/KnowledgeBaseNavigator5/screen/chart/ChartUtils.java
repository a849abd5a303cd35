/*
 * Maps a series index to a line color, a point color or a letter label, using two palettes of
 * eight colors each.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.chart;

public class ChartUtils {

	private static int lineColorAux;
	
	public static int getLineColor(int index){
		switch (index) {
		case 0:
			return 0x000000FF;
		case 1:
			return 0x00FF0000;
		case 2:
			return 0x0000FFFF;
		case 3:
			return 0x00008000;
		case 4:
			return 0x00FFA500;
		case 5:
			return 0x00800080;
		case 6:
			return 0x00808080;
		case 7:
			return 0x00A52A2A;
		default:
			// For an index outside 0 to 7, the index itself is ignored and the shared static
			// counter steps through the palette, wrapping from 7 back to 0 across calls.
			if(lineColorAux>7){
				lineColorAux = -1;
			}
			lineColorAux++;
			return getLineColor(lineColorAux);
		}
		
	}
	
	public static int getPointColor(int index){
		switch (index) {
		case 0:
			return 0x00FF0000;
		case 1:
			return 0x000000FF;
		case 2:
			return 0x00008000;
		case 3:
			return 0x0000FFFF;
		case 4:
			return 0x00A52A2A;
		case 5:
			return 0x00FFA500;
		case 6:
			return 0x00808080;
		case 7:
			return 0x00800080;
		default:
			// An index above 7 drops by 2 until it lands in range, so 9 gives 7 and 10 gives 6.
			if(index<0){
				return getPointColor(7);
			}else{
				return getPointColor(index-2);
			}
		} 
		
	}
	
	public static String getXValue(int index){
		StringBuffer str = new StringBuffer();
	    if (index<=25){
	    	str.append(new Character((char)('A'+(index))).toString() );
	    }
	    // 30 becomes getXValue(1) plus getXValue(5), giving "BF".
	    if (index>25){
	    	str.append(getXValue(index/25));
	    	int buffer = index%25;
	    	if (buffer != 0){
	    		str.append(getXValue(buffer));
	    	}
	    }
	    return str.toString();
	}
}
