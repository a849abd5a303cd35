package com.ralvono.flexibleclient_461.screen.chart;

import com.ralvono.flexibleclient_461.base.services.Services;
import com.ralvono.flexibleclient_461.services.StringUtil;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;

public class LegendField extends Field
{	
	private String[]	_labels;
	private int[]		_colors;
	private Font 		_font;
	private int			_width;
	private int			_height;
	private int			_titleColor;
	String 				_title;

	/**
	 * Creates a new LegendField
	 * @param title - Title of the graph to place at the top of the graph
	 * @param titleColor - Color of the title text.
	 * @param labels - String array representing the labels for each section of the graph.
	 * @param colors - integer array representing the colors for each section of the graph.
	 * @param font - Font for the text of the graph.
	 */
	public LegendField(String title, int titleColor, String[] labels, int[] colors, Font font)
	{
		// Each label is paired with the color at the same index, so the lengths must match.
		if(labels.length!= colors.length)
		{
			throw new IllegalArgumentException("Non matching array lengths for labels and colors.");
		}
		
		_font			= font;
		_titleColor		= titleColor;
		
		// When hasValue rejects the title, an empty string is stored.
		if(!Services.Strings.hasValue(title))
			_title = "";
		else
		{
			// Short titles are centered with spaces on both sides
			if(title.length()>=28)
			{			
				_title	= title;
			}		
			else
			{
				// Pads to about 30 characters. A 10-character title gets (30-10)/2 = 10 spaces on
				// each side; an 11-character one gets 9 on each side, 29 in all, because the odd
				// space is dropped.
				int space = (30 - title.length())/2;
				String spaceString = StringUtil.GenerateSpaces(space);
				_title	= spaceString + title + spaceString;
			}
		}
		
		_labels	= labels;
		_colors	= colors;

		_width = calcWidth();
		_height = calcHeight();

	}
	
	private native int calcHeight();
	
	private native int calcWidth();
	
	protected native void layout(int width, int height);
	
	public native Font getFont();

	public native void setFont(Font font);
	
	protected native void paint(Graphics graphics);
	
}
