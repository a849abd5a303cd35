/*
 * Picks the platform definition, theme and layout that best fit the current device. platformScore
 * rates each PlatformDefinition by comparing its OS and screen size with Services.Device, and
 * getPlatform keeps the highest-scoring one. bestLayout adds an orientation bonus to that score
 * before choosing. The theme named by the chosen platform is cached in static fields until reset
 * is called, and every theme-class getter looks classes up by name in that cached theme.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.settings.PlatformDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.settings.WorkWithSettings;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import java.util.Vector;

public class PlatformHelper
{
	/**
	 * The cached result of calculateAppTheme, shared by every static getter.
	 */
	private static ThemeDefinition sAppTheme = null;
	private static boolean sAppThemeCalculated = false;

	public static ThemeDefinition getTheme()
	{
		// A null theme is recalculated on every call, so the cache only holds once a theme is
		// found.
		if (!sAppThemeCalculated || sAppTheme == null)
		{
			sAppTheme = calculateAppTheme();
			sAppThemeCalculated = true;
		}

		return sAppTheme;
	}
	
	public static String getThemeName()
	{
		ThemeDefinition theme = getTheme();
		return (theme != null)? theme.getName() : null;
	}
	
	public static ThemeApplicationClassDefinition getApplicationClass()
	{
		ThemeDefinition theme = getTheme();
		return (theme != null)? theme.getApplicationClass() : null;
	}
	
	public static ThemeClassDefinition getThemeClass(String name)
	{
		if (!Services.Strings.hasValue(name))
		{
			return null;
		}

		ThemeDefinition theme = getTheme();
		if (theme == null) return null;
		
		ThemeClassDefinition themeClass = theme.getClass(name);
		// "(None)" is accepted as a name that needs no class, so only other missing names log a
		// warning.
		if (themeClass == null && !name.equalsIgnoreCase("(None)"))
			Services.Log.warning("Class: " + name + " not found in Theme: " + theme.getName() );
		
		return themeClass;
	}
	
	private static ThemeDefinition calculateAppTheme()
	{
		String themeName = calculateAppThemeName();
		return Services.Strings.hasValue(themeName)? Services.Application.getTheme(themeName) : null;
	}
		
	public static String calculateAppThemeName()
	{
		// Passing true makes getPlatform skip platforms without a theme. A lower-scoring platform
		// that names a theme can therefore win over a closer match that names none.
		PlatformDefinition platform = getPlatform(true);
		return (platform != null)? platform.getTheme() : null;
	}
	
	public static PlatformDefinition getPlatform()
	{
		PlatformDefinition platform = getPlatform(false);
		
		// Falls back to PlatformDefinition.unknown() when there are no settings or no platform
		// matches, instead of returning null.
		if (platform == null)
			platform = PlatformDefinition.unknown();
		
		return platform;
	}
	
	private static PlatformDefinition getPlatform(boolean withTheme)
	{
		WorkWithSettings workWithSettings = Services.Application.getPatternSettings();
		if (workWithSettings == null) 
			return null;
		
		int currentOS = Services.Device.getOS();
		int currentSize = Services.Device.getScreenSize();
		
		int maxPlatformScore = 0;
		PlatformDefinition selected = null;

		int platformCount = workWithSettings.getPlatforms().size();
		for (int i = 0; i < platformCount; i++)
		{
			PlatformDefinition current = workWithSettings.getPlatform(i);
			if (withTheme && !Services.Strings.hasValue(current.getTheme()))
				continue;
			
			int platformScore = platformScore(current, currentOS, currentSize);
			// The comparison is strict. On equal scores the earlier platform stays selected, and a
			// score of 0 is never selected, so the result is null when nothing fits.
			if (platformScore > maxPlatformScore)
			{
				selected = current;
				maxPlatformScore = platformScore;
			}
		}
		
		return selected;
	}
			
	public static LayoutDefinition bestLayout(Vector layouts)
	{
		if (layouts == null || layouts.size() == 0)
			return null;
		
		int currentOS = Services.Device.getOS();
		int currentSize = Services.Device.getScreenSize();
		int currentOrientation = Services.Device.getScreenOrientation();

		int maxLayoutScore = 0;
		LayoutDefinition selected = null;

		int layoutCount = layouts.size();
		for (int i = 0; i < layoutCount; i++)
		{
			LayoutDefinition current = (LayoutDefinition)layouts.elementAt(i);
			// Example: a layout whose platform matches OS and size scores 220, and 219 if it is
			// fixed to the other orientation. A layout for the current orientation on a platform
			// with OS 0 and size 0 scores 110 + 1000 = 1110 and wins.
			int layoutScore = layoutScore(current, currentOS, currentSize, currentOrientation);

			if (layoutScore > maxLayoutScore)
			{
				selected = current;
				maxLayoutScore = layoutScore;
			}
		}
		
		if (selected != null)
		{
			// Only the winning layout is deserialized; the others are scored on their platform and
			// orientation alone.
			selected.deserialize();
			
			// If there are layouts for both orientations (and at least one is valid for the current device),
			// then the resulting layout is orientation-switchable.
			selected.setOrientationSwitchable(hasBothOrientations(layouts));
		}
		
		return selected;
	}

	private static int layoutScore(LayoutDefinition layout, int currentOS, int currentSize, int currentOrientation)
	{
		int layoutScore = platformScore(layout.getPlatformDefinition(), currentOS, currentSize);

		// Orientation score outweighs platform score; it only applies to layouts usable on this platform.
		int orientationScore = 0;
				
		// Orientation 0 means unknown/any.
		if (layoutScore != 0 && currentOrientation != 0)
		{
			int layoutOrientation = layout.getOrientation();
			
			if (layoutOrientation != 0)
			{
				// A mismatch costs 1 point. A wrong-orientation layout scoring 219 loses to a
				// same-platform layout with orientation 0 (220), but still wins when it is the
				// only compatible layout.
				orientationScore = (layoutOrientation == currentOrientation)? 1000 : -1;
			}
		}
		
		return layoutScore + orientationScore;
	}	
	
	private static boolean hasBothOrientations(Vector layouts)
	{
		boolean hasPortrait = false;
		boolean hasLandscape = false;

		// The scan covers every layout in the list, whether or not its platform scores above zero.
		for (int i = 0; i < layouts.size(); i++)
		{
			LayoutDefinition definition = (LayoutDefinition)layouts.elementAt(i);
			
			// 0 = any, 1 = portrait, 2 = landscape.
			hasPortrait  |= (definition.getOrientation() == 0);
			// A layout with orientation 0 counts as both orientations, so one such layout alone
			// returns true.
			hasLandscape |= (definition.getOrientation() == 0);
			
			hasPortrait  |= (definition.getOrientation() == 1);
			hasLandscape |= (definition.getOrientation() == 2);
			
			if (hasPortrait && hasLandscape)
				return true;
		}
		
		return false;
	}
	
	public static boolean isUsable(LayoutDefinition layout)
	{
		int currentOS = Services.Device.getOS();
		int currentSize = Services.Device.getScreenSize();

		// Any compatible platform scores at least 110, so being usable just means a nonzero score.
		return platformScore(layout.getPlatformDefinition(), currentOS, currentSize) > 0;
	}

	private static int platformScore(PlatformDefinition platform, int currentOS, int currentSize)
	{
		// Check OS compatibility (0 means unknown OS).
		if (platform.getOS() != currentOS)
		{
			if (platform.getOS() == 0)
			{
				// Continue, OS is still unknown.
			}
			else
			{
				return 0;
			}
		}

		// Check screen size compatibility (0 means unknown size).
		if (platform.getSize() != currentSize)
		{
			if (platform.getSize() == 0)
			{
				// Continue, screen size is still unknown.
			}
			else
			{
				return 0;
			}
		}

		// We have a match. Compute a "score" as follows:
		int score = 0;

		// (1) First check if OS matches. This is the most important factor.
		score += (currentOS == platform.getOS())?   200 : 100;

		// (2) Then check if the screen size matches. Give it more points than anything below.
		score += (currentSize == platform.getSize())? 20 : 10;

		return score;
	}	

	public static void reset()
	{
		sAppTheme = null;
		// Clears the cached theme so that the next getTheme call recalculates it.
		sAppThemeCalculated = false;
	}
	
	// Theme Classes
	public static ThemeClassDefinition getApplicationBarsClass()
	{
		// Each getter passes a fixed class name to getThemeClass, so each returns null when there
		// is no theme or the class is missing.
		return getThemeClass("ApplicationBars");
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
