/*
 * A LabelField that can be themed and driven by field actions. Theme colors and alphas are kept in
 * fields and set on the Graphics in paint before the platform draws the text. Highlighted values
 * replace the normal ones when the visual state counts as focused. Clicks and key characters go to
 * the actions callback first and reach the label's own handling only when the callback returns
 * false, while value get and set map to the label text.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;

import net.rim.device.api.i18n.ResourceBundleFamily;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.LabelField;

public class GxLabelField extends LabelField implements IGxEdit, IGxThemeField
{
    /**
     * Color and alpha settings use -1 for "not set", which leaves the Graphics value untouched;
     * the font color starts at 0 instead, so it is always applied.
     */
    private int mFontColor = 0;
    private int mFontAlpha = -1;
    private int mHighlightedFontColor = -1;
    private int mHighlightedFontAlpha = -1;

    /**
     * Recomputed from the visual state on every paint, so the values set in onFocus and onUnfocus
     * last only until the next paint.
     */
    private boolean mIsFocused;

    private ThemeClassDefinition mClassDefinition;

    private String mFieldId;
    /**
     * A default callback, so navigationClick and keyChar have one to ask even when
     * setGxFieldActions is never called.
     */
    private GxFieldActionsCallback mActions = new GxFieldActionsCallback();

    protected boolean mVisible = true;
    protected boolean mEnabled;

    public GxLabelField()
    {
    	super();
    }
    
    public GxLabelField(Object text)
    {
    	super(text);
    }

    public GxLabelField(Object text, long style)
    {
        super(text, style);
    }

    public GxLabelField(ResourceBundleFamily rbf, int resourceId)
    {
        super(rbf, resourceId);
    }

    public GxLabelField(Object text, int statusIconIndex, int statusIconLocation, long style)
    {
        super(text, statusIconIndex, statusIconLocation, style);
    }

    public GxLabelField(Object text, int statusIconIndex, int statusIconLocation, int color, long style)
    {
        super(text, statusIconIndex, statusIconLocation, style);
        setColor(color);
    }

    public GxLabelField(Object text, int color, long style)
    {
        super(text, style);
        setColor(color);
    }

    @Override
    public void paint(Graphics g)
    {
        // Normal color and alpha go first, and highlighted ones override them when focused; any
        // value still at -1 is skipped.
        if (mFontColor != -1) g.setColor(mFontColor);
        if (mFontAlpha != -1) g.setGlobalAlpha(mFontAlpha);

        int paintState = getVisualState();
        // Visual states 2 and 4 are treated as focused.
        mIsFocused = (paintState == 2 || paintState == 4);
        if (mIsFocused)
        {
            if (mHighlightedFontColor != -1) g.setColor(mHighlightedFontColor);
            if (mHighlightedFontAlpha != -1) g.setGlobalAlpha(mHighlightedFontAlpha);
        }

        super.paint(g);
    }
    
    @Override
    protected void onUnfocus() {
    	mIsFocused = false;
    	super.onUnfocus();
    	// Repaints so the text drops back from the highlighted colors to the normal ones.
    	invalidate();
    }
    
    @Override
    protected void onFocus(int direction) {
    	mIsFocused = true;
    	super.onFocus(direction);
    }
    
    
    public void setColor(int color)
    {
    	mFontColor = color;
    }

    public int getColor()
    {
    	return mFontColor;
    }
    
    @Override
	public Field getField() {
		return this;
	}

	@Override
	public String getGxId() {
		return mFieldId;
	}

	@Override
	public void setGXId(String idField) {
		mFieldId = idField;		
	}

	@Override
	public String getGx_Value() {
		return getText();
	}

	@Override
	public void setGx_Value(String value) {
		setText(value);
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}
	
	@Override
	protected boolean navigationClick(int status, int time) {
		// Short-circuit: when the callback handles the click, the platform handler is not called.
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}
    
	@Override
    public boolean keyChar(char key, int status, int time)
    {
        // Same order as clicks: the label's own key handling runs only if the callback returns
        // false.
        return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
    }

	@Override
	public void applyTheme(ThemeClassDefinition themeClass) {
		applyTheme(themeClass, IGxThemeField.FONT);
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int flags) {
		// Colors, alphas and font change only under the FONT flag, and a color resolving to -1
		// keeps the previous value. BACKGROUND, BORDER and BOUNDS each hand the work to
		// ThemeUtils. A null theme is stored and nothing else changes.
		mClassDefinition = themeClass;
		if (mClassDefinition != null) {
			if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT) {
				int color = ThemeUtils.getColorId(themeClass.getColor());
				if (color != -1) mFontColor = color;
				int colorAlpha = ThemeUtils.getColorAlpha(themeClass.getColor());
				if (colorAlpha != -1)mFontAlpha = colorAlpha;
				color = ThemeUtils.getColorId(themeClass.getHighlightedForecolor());
				if (color != -1) mHighlightedFontColor = color;
				colorAlpha = ThemeUtils.getColorAlpha(themeClass.getHighlightedForecolor());
				if (colorAlpha != -1) mHighlightedFontAlpha = colorAlpha;
				// The current font is the base that the theme's family, size, weight and style are
				// derived from.
				Font auxFont = getFont();
				setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), auxFont));
			}
			if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND )
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER) {
				ThemeUtils.setBorders(mClassDefinition, this);
			}
			if ((flags & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS) {
				ThemeUtils.setPadding(mClassDefinition, this);
				ThemeUtils.setMargin(mClassDefinition, this);
			}
		}
	}
	
	@Override
	public void setVisible(boolean state) {
		mVisible = state;
	}
	
	@Override
	public boolean getVisibility() {
		return mVisible;
	}

	@Override
	public void setEditable(boolean state) {
		mEnabled = state;
		// Both the flag and the platform's editable state are updated.
		super.setEditable(state);
	}		
}
