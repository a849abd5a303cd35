/*
 * Demo screen showing one five-bar graph, with its scale drawn, between two empty focusable
 * fields.
 */
package com.ralvono.flexibleclient_461.screen.chart;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.container.MainScreen;

public class BarScreen extends MainScreen
{
	private BarGraphField _bar;

	public BarScreen()
	{
		this(0);
	}

	public BarScreen(long style)
	{
		super(style);

		// Each value is at most 10, the scale given below, and both arrays match in length, so
		// validation passes.
		int[] values = {1, 3, 5, 7, 9};
		int[] colors = {0x990000, 0x009900, 0x000099, 0xFFFF00, 0x000000};

		setTitle(new LabelField("Bar Graph Demo"));

		// Display a scale
		_bar = new BarGraphField(values, colors, 10, 2, 20, 8, 8, true);
		add(new NullField(Field.FOCUSABLE));
		add(_bar);
		add(new NullField(Field.FOCUSABLE));
	}
}
