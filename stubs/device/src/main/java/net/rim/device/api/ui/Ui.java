// Stand-in for the handheld's API class net.rim.device.api.ui.Ui: unit conversion and the UI engine.
package net.rim.device.api.ui;

import net.rim.device.api.system.Display;

public final class Ui
{
	public static final int UNITS_px = 0;
	public static final int UNITS_mm = 1;
	public static final int UNITS_pt = 2;
	public static final int UNITS_cm = 3;
	private static final UiEngineInstance sEngine = new UiEngineInstance();

	private Ui() { }

	public static UiEngineInstance getUiEngineInstance() { return sEngine; }

	/** Converts a size between units using the display resolution (pixels per metre). */
	public static int convertSize(int size, int fromUnits, int toUnits)
	{
		double px = size * pixelsPer(fromUnits);
		return (int) Math.round(px / pixelsPer(toUnits));
	}

	private static double pixelsPer(int units)
	{
		double perMm = Display.getHorizontalResolution() / 1000.0;
		switch (units)
		{
			case UNITS_mm: return perMm;
			case UNITS_pt: return perMm * 25.4 / 72;
			case UNITS_cm: return perMm * 10;
			default: return 1;
		}
	}
}
