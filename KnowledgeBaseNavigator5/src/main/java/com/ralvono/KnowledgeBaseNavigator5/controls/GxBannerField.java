/*
 * Wraps an advertising Banner as a control: getField returns the banner itself, and theming sets
 * its background color and borders from a theme class according to the flag bits.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import java.util.Hashtable;

import net.rim.device.api.ui.Field;
import net.jalrinor.blackberry.api.advertising.app.Banner;

public class GxBannerField extends GxNonFieldControl
{
	private Banner mBannerAd;
	private ThemeClassDefinition mClassDefinition;
	
	public GxBannerField(int applicationId, Hashtable aBannerOptions)
	{	
		mBannerAd = new Banner(applicationId, aBannerOptions);

		mBannerAd.setMMASize(0);
	}
	
	public Field getField()
	{
	    return mBannerAd;
	}
	
	public void applyTheme(ThemeClassDefinition classDef)
	{
		// The one-argument form passes the flag mask 6.
		applyTheme(classDef, 6);
	}

	public void applyTheme(ThemeClassDefinition classDef, int flags)
	{
	    mClassDefinition = classDef;
	    // A null theme class changes nothing on the banner.
	    if (mClassDefinition != null)
		{
			if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
				ThemeUtils.setBackgroundColor(mClassDefinition, mBannerAd);
			
			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				ThemeUtils.setBorders(mClassDefinition,mBannerAd);
		}
	}
		
}
