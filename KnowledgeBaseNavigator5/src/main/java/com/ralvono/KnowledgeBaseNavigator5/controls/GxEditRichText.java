/*
 * A rich text field that implements the theme-field contract. Its value is the field text, its
 * caption and cell delegates follow its visibility, and key and click events go to the actions
 * callback first. applyTheme records normal and highlighted font colors and alphas and sets font,
 * background, border, padding and margin according to the flags. paint switches to the highlighted
 * colors for visual states 2 and 4.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.RichTextField;

public class GxEditRichText extends RichTextField implements IGxThemeField {
	@Override
	public Field getField() {
    	return this;
	}
	
	@Override
	public String getGx_Value() {
		return getText();
	}

	private String						mFieldId;
	protected GxControlLayoutData		mControlLayoutData;
	private boolean						mVisible	= true;
	private boolean						mIsReadOnly;
	/**
	 * Starts at 0 rather than -1, so paint always sets a color, 0 until a theme supplies one.
	 */
	private int 						mFontColor = 0;
	private int 						mFontAlpha = -1;
	/**
	 * -1 means no highlighted value, in which case the normal color or alpha set earlier in paint
	 * stays in effect.
	 */
	private int							mHighlightedFontColor = -1;
	private int							mHighlightedFontAlpha = -1;
	/**
	 * Recomputed from the visual state on every paint, and also set by the focus callbacks.
	 */
	private boolean 					mIsFocused;
	private GxFieldActionsCallback		mActions	= new GxFieldActionsCallback();
	private ThemeClassDefinition		mClassDefinition;
	protected IGxThemeField				mCaptionDelegate;
	protected IGxThemeField				mCellDelegate;
	
	public GxEditRichText(String text, int[] dataOffsets, byte[] stylesData,
    		Font[] fontBundle, long style) {
		super(text, dataOffsets, stylesData, fontBundle, style);
	}

	public GxEditRichText(String text, int[] dataOffsets, byte[] stylesData, Font[] fontBundle,
			Object[] foregroundList, long style) {
		super(text, dataOffsets, stylesData, fontBundle, foregroundList, style);
	}

	@Override
	public void setGx_Value(String text) {
		this.setText(text);

	}

	@Override
	public String getGxId() {
		return mFieldId;
	}

	@Override
	public void setGXId(String id) {
		mFieldId = id;
	}

	@Override
	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	@Override
	public void setControlLayoutData(GxControlLayoutData layoutData) {
		mControlLayoutData = layoutData;
	}
	
	@Override
	public void setCaptionField(IGxThemeField field) {
		mCaptionDelegate = field;
	}
	
	@Override
	public void setCaption(String text) {
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(text);
	}
	
	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}
	
	/**
	 * The callback gets the click first, and the platform handles it only if the callback
	 * declines.
	 */
	protected boolean navigationClick(int status, int time) {		
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}
	
	@Override
	public boolean keyChar(char character, int status, int time) {
		return mActions.keyChar(character, status, time) || super.keyChar(character, status, time);
	}

	@Override
	public void applyTheme(ThemeClassDefinition definition) {
		applyTheme(definition, IGxThemeField.FONT);
	}
	
	/**
	 * A null theme is stored and ends the method. Each flag bit is handled independently, and
	 * BOUNDS applies both padding and margin.
	 */
	public void applyTheme(ThemeClassDefinition theme, int themeFlags)
	{
		this.mClassDefinition = theme;
		if (this.mClassDefinition == null)
			return;
		// Font
		if ((themeFlags & IGxThemeField.FONT) == IGxThemeField.FONT) {
			// A color id of -1 keeps the previous color, which is initially 0.
			if (ThemeUtils.getColorId(this.mClassDefinition.getColor()) != -1) {
				this.mFontColor = ThemeUtils.getColorId(this.mClassDefinition.getColor());
			}
			int alpha = ThemeUtils.getColorAlpha(this.mClassDefinition.getColor());
			if (alpha != -1) {
				this.mFontAlpha = alpha;
			}
			
			int highlightedColor = ThemeUtils.getColorId(this.mClassDefinition.getHighlightedForecolor());
			if (highlightedColor != -1) {
				this.mHighlightedFontColor = highlightedColor;
			}	
			alpha = ThemeUtils.getColorAlpha(this.mClassDefinition.getHighlightedForecolor());
			if (alpha != -1) {
				this.mHighlightedFontAlpha = alpha;
			}
			
			Font myFont = getFont();
			setFont(ThemeUtils.getFontFamily(this.mClassDefinition.getFontFamily(), this.mClassDefinition.getFontSize(), this.mClassDefinition.getFontWeight(),
					this.mClassDefinition.getFontStyle(), myFont));
		}
		// Background
		if ((themeFlags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND){
			ThemeUtils.setBackgroundColor(this.mClassDefinition, this);
		}
		// Borders
		if ((themeFlags & IGxThemeField.BORDER) == IGxThemeField.BORDER) {
			ThemeUtils.setBorders(this.mClassDefinition, this);
		}
		// Padding and margins
		if ((themeFlags & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS) {
			ThemeUtils.setPadding(this.mClassDefinition, this);
			ThemeUtils.setMargin(this.mClassDefinition, this);
		}
	}
	
	@Override
	public void setVisible(boolean visible) {
		mVisible = visible;
		if (this.mCaptionDelegate != null)
			mCaptionDelegate.setVisible(mVisible);
		if (this.mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);
	}
	
	@Override
	public void setCellField(IGxThemeField field) {
		mCellDelegate = field;
	}

	@Override
	public boolean getVisibility() {
		return mVisible;
	}

	@Override
	public void setEditable(boolean editable) {
		// Holds the inverse of the editable state passed to the platform.
		mIsReadOnly = !editable;
		super.setEditable(editable);
	}

	@Override
	public void paint(Graphics g) {
		if (this.mFontColor != -1) {
		g.setColor(this.mFontColor);
		}
		if (this.mFontAlpha != -1) {
			g.setGlobalAlpha(this.mFontAlpha);
		}
		int state = getVisualState();
		mIsFocused = false;
		// Visual states 2 and 4 are drawn with the highlighted colors.
		if (state == 2 || state == 4) {
			mIsFocused = true;
		}
		if (mIsFocused) {
			if (this.mHighlightedFontColor != -1) {
				g.setColor(this.mHighlightedFontColor);
			}
			if (this.mHighlightedFontAlpha != -1) {
				g.setGlobalAlpha(this.mHighlightedFontAlpha);
			}
		}
		super.paint(g);
	}

	protected void onUnfocus() {
		mIsFocused = false;
		super.onUnfocus();
		// Forces a repaint so the text is redrawn in the normal colors once focus leaves.
		this.invalidate();

	}

	protected void onFocus(int direction) {
		mIsFocused = true;
		super.onFocus(direction);

	}
 
	@Override
	public void setPropertyValue(String propertyId, Object value) {
		
	}
}
