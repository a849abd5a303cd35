/*
 * Draws a themeable horizontal separator: a full-width manager holding a SeparatorField whose
 * height is mHeight. While mColor is -1, the inner separator lays out at mHeight and paints
 * normally. Once a color is set, through applyTheme or setColor, the inner separator collapses to
 * zero size, leaving the outer manager's mHeight-tall extent. The value, id, action and visibility
 * methods of IGxThemeField do nothing here.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.SeparatorField;

public class GxSeparatorField extends GxHorizontalFieldManager implements IGxThemeField {
	
    /**
     * -1 means no color has been chosen.
     */
    protected int mColor = -1;
    protected int mHeight;
    protected EncodedImage image;
    protected SeparatorField separator;

    public GxSeparatorField(long mstyle)
    {
        super(Field.USE_ALL_WIDTH);
        
        // Default height; a theme can replace it in applyTheme.
        mHeight = ThemeUtils.getPixelSeparatorHeight();

        separator = new SeparatorField(mstyle) {
            public int getPreferredHeight() {
                return mHeight;
            }

            protected void paint(Graphics g) {
                if (mColor != -1)
                {
                    g.setBackgroundColor(mColor);
                    g.clear();
                }

                super.paint(g);
            }

            protected void layout(int width, int height) {
                if (mColor == -1)
                    super.layout(width, mHeight);
                else
                {
                    // A colored separator takes up no space of its own.
                    super.layout(0, 0);
                    setExtent(0, 0);
                }
            }
        };

        add(separator);
    }

    public String getGx_Value()
    {
        return "";
    }

    protected void sublayout(int width, int height) {
        // Height is forced to mHeight whatever height is offered.
        super.sublayout(width, mHeight);
        setExtent(getWidth(), mHeight);
    }

    public void setGx_Value(String value){ }
    
    @Override
    public String getGxId() {
    	return null;
    }

    @Override
    public void setGXId(String id) { }

	@Override
	public void setGxFieldActions(GxFieldActionsCallback callback) {
	}

    @Override
    public Field getField() {
        return null;
    }

    @Override
	public void applyTheme(ThemeClassDefinition newTheme) {
		applyTheme(newTheme, 6);
	}

	@Override
	public void applyTheme(ThemeClassDefinition theme, int options) {
        if (theme != null)
        {
            // When both BORDER and BACKGROUND bits are set, the background color wins because it
            // is assigned second.
            if((options & IGxThemeField.BORDER) == IGxThemeField.BORDER)
                mColor = ThemeUtils.getColorId(theme.getBorderColor());

            if((options & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
           	{
                mColor = ThemeUtils.getColorId(theme.getBackgroundColor());
				ThemeUtils.setBackgroundColor(theme, this);
				ThemeUtils.setBackgroundImage(theme, this);
                // The new height takes effect at the next layout.
                mHeight = ThemeUtils.getHeight(theme, mHeight);
            }
        }
	}

	@Override
	public void setVisible(boolean isVisible) {
	}

	@Override
	public boolean getVisibility() {
		return true;
	}
	
	/**
	 * Any value other than -1 collapses the inner separator at its next layout; nothing here asks
	 * for a relayout.
	 */
	public void setColor(int color){
		this.mColor = color;
	}

    public int getSeparatorHeight(){
        return mHeight;
    }
}
