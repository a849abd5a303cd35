/*
 * Scores candidates against the device's OS and screen size, and for layouts also its orientation,
 * to pick the best platform, theme and layout. A mismatching OS or size scores 0, so that
 * candidate is never chosen. The highest positive score wins, and among equal scores the earliest
 * wins. The app theme comes from the best platform that names a theme and stays cached in static
 * fields until reset.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.Orientation;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings.PlatformDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings.WorkWithSettings;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Vector;

public class PlatformHelper
{
	/**
	 * Cache for getTheme; a null result is not kept, so getTheme recalculates on each call until a
	 * theme is found.
	 */
	private static ThemeDefinition sAppTheme = null;
	private static boolean sAppThemeCalculated = false;

	public static ThemeDefinition getTheme()
	{
		if (sAppThemeCalculated && sAppTheme != null)
			return sAppTheme;
		sAppTheme = calculateAppTheme();
		sAppThemeCalculated = true;
		return sAppTheme;
	}
	
	public static String getThemeName()
	{
		ThemeDefinition theme = getTheme();
		return theme != null ? theme.getName() : null;
	}
	
	public static ThemeApplicationClassDefinition getApplicationClass()
	{
		ThemeDefinition theme = getTheme();
		if (theme == null)
			return null;

		return theme.getApplicationClass();
	}
	
	public static ThemeClassDefinition getThemeClass(String name)
	{
		// If no name is given, return null and leave caller to deal with it.
		if (!Services.Strings.hasValue(name))
			return null;

		ThemeDefinition theme = getTheme();
		if (theme == null)
			return null;

		ThemeClassDefinition themeClass = theme.getClass(name);
		// A missing class returns null either way; only the warning is skipped for "(None)",
		// compared case-insensitively.
		if (themeClass == null && !name.equalsIgnoreCase("(None)"))
		{
			// An unknown class name returns null and logs a warning.
			Services.Log.warning("Class: " + name + " not found in Theme: " + theme.getName());
		}

		return themeClass;
	}
		
	private static ThemeDefinition calculateAppTheme()
	{
		String theme = calculateAppThemeName();
		if (Services.Strings.hasValue(theme))
			return Services.Application.getTheme(theme);

		return null;
	}
	
	public static String calculateAppThemeName()
	{
		// Passing true skips platforms without a theme, so the theme comes from the best themed
		// platform even if an unthemed one fits the device better.
		PlatformDefinition platform = getPlatform(true);
		if (platform != null)
			return platform.getTheme();
		
		return null;
	}
	
	public static PlatformDefinition getPlatform()
	{
		PlatformDefinition platform = getPlatform(false);
		// Falls back to PlatformDefinition.unknown(), so this overload does not return null when
		// settings are missing or nothing matches.
		if (platform == null)
			platform = PlatformDefinition.unknown();

		return platform;
	}	
	
	private static PlatformDefinition getPlatform(boolean withTheme)
	{
		WorkWithSettings settings = Services.Application.getPatternSettings();
		if (settings == null)
			return null;
		
		int requestedOS = Services.Device.getOS();
		int requestedSize = Services.Device.getScreenSize();
		
		// Starting at 0 means only positive scores can be selected, and the strict comparison
		// keeps the earliest of equal scores; bestLayoutFor works the same way.
		int score = 0;
		PlatformDefinition selected = null;
		
		int count = settings.getPlatforms().size();
		for (int i = 0; i < count; i++)
		{
			PlatformDefinition platform = settings.getPlatform(i);
			if (withTheme && !Services.Strings.hasValue(platform.getTheme()))
			{
				// Skip platform definitions without a theme.
				continue;
			}

			int platformScore = platformScore(platform, requestedOS, requestedSize);
			if (platformScore > score)
			{
				selected = platform;
				score = platformScore;
			}				
		}
		
		return selected;
	}
	
	public static LayoutDefinition bestLayout(Vector layouts)
	{
		if (layouts == null || layouts.size() == 0)
			return null;
		
		int requestedOS = Services.Device.getOS();
		int requestedSize = Services.Device.getScreenSize();
		int requestedOrientation = Services.Device.getScreenOrientation();

		LayoutDefinition exactMatch = bestLayoutFor(layouts, requestedOS, requestedSize, requestedOrientation);
		// The opposite orientation is looked up first because it decides whether the exact match
		// may switch orientation.
		LayoutDefinition otherOrientation = bestLayoutFor(layouts, requestedOS, requestedSize, Orientation.opposite(requestedOrientation));
		
		if (exactMatch != null)
		{
			exactMatch.deserialize();

			// Switchable only if another layout is available for the opposite orientation.
			exactMatch.setOrientationSwitchable(otherOrientation != null);
			return exactMatch;
		}
		else
		{
			if (otherOrientation != null)
			{
				otherOrientation.deserialize();
				// A layout reached only through the opposite orientation is marked not switchable.
				otherOrientation.setOrientationSwitchable(false);
				return otherOrientation;
			}
			else
				return null;
		}
	}

	private static LayoutDefinition bestLayoutFor(Vector layouts, int requestedOS, int requestedSize, int requestedOrientation)
	{
		int score = 0;
		LayoutDefinition selected = null;
		
		int count = layouts.size();
		for (int i = 0; i < count; i++)
		{
			LayoutDefinition layout = (LayoutDefinition)layouts.elementAt(i);
			int layoutScore = layoutScore(layout, requestedOS, requestedSize, requestedOrientation);
			if (layoutScore > score)
			{
				selected = layout;
				score = layoutScore;
			}
		}
		
		return selected;
	}
	
	private static int layoutScore(LayoutDefinition layout, int requestedOS, int requestedSize, int requestedOrientation)
	{
		int platformScore = platformScore(layout.getPlatformDefinition(), requestedOS, requestedSize);
		int layoutScore = 0;
		// Orientation counts only when the platform matches and the device orientation is nonzero.
		// With exact OS and wildcard size (210), a matching orientation gives 1210 and a layout
		// orientation of 0 gives 210. A different orientation gives 209, which is still positive
		// and can be selected when nothing scores higher.
		if (platformScore != 0 && requestedOrientation != 0)
		{
			int layoutOrientation = layout.getOrientation();
			layoutScore = (layoutOrientation != 0) 
				? (layoutOrientation == requestedOrientation) ? 1000 : -1
				: 0;
		}
		
		return layoutScore + platformScore;
	}
	
    /**
     * Checks OS and screen size only; the layout's orientation plays no part.
     */
    public static boolean isUsable(LayoutDefinition layout)
	{
    	PlatformDefinition platform = layout.getPlatformDefinition();
		int score = platformScore(platform, Services.Device.getOS(), Services.Device.getScreenSize());
		return score > 0;
	}    
	
	/**
	 * Example: for a device with OS 3 and size 2, a platform with OS 3 and size 0 scores 200 + 10
	 * = 210. That beats OS 0 with size 2, which scores 100 + 20 = 120, so an OS match always
	 * outweighs a size match.
	 */
	private static int platformScore(PlatformDefinition platform, int requestedOS, int requestedSize)
	{
		// Valid only if OS == requested or OS == *
		if (platform.getOS() != requestedOS && platform.getOS() != 0)
			return 0;

		// Valid only if size == requested or size == *		
		if (platform.getSize() != requestedSize && platform.getSize() != 0)
			return 0;
		
		// OS: exact match = 200, * = 100
		// Size: exact match = 20, * = 10
		return (requestedOS == platform.getOS() ? 200 : 100) + (requestedSize == platform.getSize() ? 20 : 10); 
	}

	/**
	 * The next getTheme call then recalculates the theme from the current settings and device.
	 */
	public static void reset()
	{
		sAppTheme = null;
		sAppThemeCalculated = false;
	}
	
	/**
	 * This and the shortcuts below pass a fixed class name to getThemeClass, so they return null
	 * when there is no theme or it lacks that class.
	 */
	public static ThemeClassDefinition getApplicationBarsClass()
	{
		return getThemeClass("ApplicationBars");
	}
	
	public static ThemeClassDefinition getGroupClass()
	{
		return getThemeClass("Group");
	}
	
	public static ThemeClassDefinition getTableClass()
	{
		return getThemeClass("Table");
	}
	
	public static ThemeClassDefinition getGroupSeparatorClass()
	{
		return getThemeClass("GroupSeparator");
	}
	
	public static ThemeClassDefinition getButtonClass()
	{
		return getThemeClass("Button");		
	}
	
	public static ThemeClassDefinition getAttributeClass()
	{
		return getThemeClass("Attribute");		
	}
	
	public static ThemeClassDefinition getAttributeTitleClass()
	{
		return getThemeClass("Attribute.Title");		
	}
	
	public static ThemeClassDefinition getAttributeSubtitleClass()
	{
		return getThemeClass("Attribute.Subtitle");		
	}
	
	public static ThemeClassDefinition getGridClass()
	{
		return getThemeClass("Grid");
	}
	
	public static ThemeClassDefinition getTabPageSelectedClass()
	{
		return getThemeClass("TabPage.Selected");
	}
	
	public static ThemeClassDefinition getTabPageUnselectedClass()
	{
		return getThemeClass("TabPage.Unselected");
	}
}
