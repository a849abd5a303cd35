/*
 * Static helpers that choose the application theme, the platform definition and the best layout
 * for the device, plus shortcuts to commonly used theme classes. The app theme is held in static
 * fields with a flag that marks whether it has been calculated, and reset is declared next to
 * them. Layout choice starts at bestLayout, with private methods that pick and score layouts for a
 * given width, height and density.
 */
package com.ralvono.flexibleclient_461.base.utils;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutDefinition;
import com.ralvono.flexibleclient_461.base.metadata.settings.PlatformDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeDefinition;

import java.util.Vector;

public class PlatformHelper
{
	/**
	 * Tracks whether sAppTheme has been calculated, separately from the theme value itself.
	 */
	private static boolean sAppThemeCalculated;
	private static ThemeDefinition sAppTheme;
	
	public native static ThemeDefinition getTheme();
	
	public native static String getThemeName();
		
	public native static ThemeApplicationClassDefinition getApplicationClass();
	
	public native static ThemeClassDefinition getThemeClass(String className);
	
	private native static ThemeDefinition calculateAppTheme();
	
	public native static String calculateAppThemeName();
	
	public native static PlatformDefinition getPlatform();
	
	/**
	 * Private overload that takes the orientation; the public getPlatform takes no arguments.
	 */
	private native static PlatformDefinition getPlatform(boolean isPortrait);

	public native static LayoutDefinition bestLayout(Vector layouts);
	
	/**
	 * Takes an explicit width, height and density, so layouts can be compared for a given screen
	 * rather than only the current one.
	 */
	private native static LayoutDefinition bestLayoutFor(Vector layouts, int width, int height, int pDensity);
	
	private native static int layoutScore(LayoutDefinition level, int width, int height, int pDensity);
	
	public native static boolean isUsable(LayoutDefinition level);
	
	/**
	 * Scores a platform on width and height alone, whereas layoutScore also takes a density.
	 */
	private native static int platformScore(PlatformDefinition platform, int width, int height);

	public native static void reset();
	
	public native static ThemeClassDefinition getApplicationBarsClass();
	public native static ThemeClassDefinition getGroupClass();
	public native static ThemeClassDefinition getTableClass();
	public native static ThemeClassDefinition getGroupSeparatorClass();
	public native static ThemeClassDefinition getButtonClass();
	public native static ThemeClassDefinition getAttributeClass();
	public native static ThemeClassDefinition getAttributeTitleClass();
	public native static ThemeClassDefinition getAttributeSubtitleClass();
	public native static ThemeClassDefinition getGridClass();
	public native static ThemeClassDefinition getTabPageSelectedClass();
	public native static ThemeClassDefinition getTabPageUnselectedClass();
}
