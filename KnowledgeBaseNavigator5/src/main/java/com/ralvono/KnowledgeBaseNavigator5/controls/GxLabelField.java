/*
 * Label that takes part in the themed-field system. applyTheme copies colors, alpha and font from
 * a theme class, and paint applies them, swapping in the highlighted color and alpha while the
 * field is focused or hovered. Navigation clicks and typed keys go first to a
 * GxFieldActionsCallback and reach the LabelField handling only when the callback declines.
 * Caption text and visibility are forwarded to optional caption and cell delegate fields, and the
 * id and layout data are stored for the layout code.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.LabelField;

public class GxLabelField extends LabelField implements IGxThemeField  {

	/**
	 * Colors and alpha values use -1 to mean unset; the font color starts as black, so paint sets
	 * a color unless setColor(-1) was called.
	 */
	private int mFontColor = 0x000000;
	private int mFontAlpha = -1;
	private int mHighlightedFontColor = -1;
	private int mHighlightedFontAlpha = -1;
	private boolean mIsFocused = false; 

	protected boolean mVisible = true;
	
	protected boolean mEnabled = false;//label not enabled by default

	/**
	 * A default callback exists so that the event handlers can call it before setGxFieldActions
	 * runs.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();

	private ThemeClassDefinition mClassDefinition;
	
	private String mFieldId;
	
	protected GxControlLayoutData mControlLayoutData;
	
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;
	
	public GxLabelField(Object text) {
		super(text);
	}

	public GxLabelField(Object text, long style) {
		super(text, style);
	}
	public GxLabelField(Object text, int forecolor, long style) {
		super(text, style);
		setColor(forecolor);
	}
	
	public void paint(Graphics graphics) {
		if (mFontColor != -1)
			graphics.setColor(mFontColor);
		if (mFontAlpha!=-1){
			graphics.setGlobalAlpha(mFontAlpha);
		}
		// The focus flag is recomputed from the visual state on every paint, overriding what
		// onFocus and onUnfocus stored; highlight values are applied after the base ones, so they
		// win while focused.
		int state = getVisualState();
		mIsFocused = false;
		// focused or hovered visual states
		if ((state == 2)||(state == 4))
			mIsFocused = true;
		
		if (mIsFocused){
		    
		    if (mHighlightedFontColor != -1)
		        graphics.setColor(mHighlightedFontColor);
		    
	        if (mHighlightedFontAlpha != -1)
	            graphics.setGlobalAlpha(mHighlightedFontAlpha);
		}
		super.paint(graphics);
	}
	
	protected void onUnfocus(){
		mIsFocused = false;
		super.onUnfocus();
		
		// Repaints so that the normal color replaces the highlighted one once focus leaves.
		invalidate();
	}
	protected void onFocus(int direction){
		mIsFocused = true;
		super.onFocus(direction);
	}
	
	public Field getField(){
		return this;
	}

	@Override
	public String getGxId() {
		return mFieldId;
	}

	@Override
	public void setGXId(String id) {
		mFieldId = id;
		
	}
	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData layoutData) {
		mControlLayoutData = layoutData;
		
	}
	@Override
	public String getGx_Value() {
		return getText();
	}

	@Override
	public void setGx_Value(String value) {
		setText(value);
	}

	public void setCaptionField(IGxThemeField field) {
		mCaptionDelegate = field;		
	}
	@Override
	public void setCaption(String text) {
		if (mCaptionDelegate != null)
		  mCaptionDelegate.setGx_Value(text);
	}
	
	public void setColor(int color){
		mFontColor = color;
	}

	/**
	 * Set actions callback. Called to handle events from field.
	 */
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}
	
	protected boolean navigationClick(int status, int time) {
		// The callback is asked first, and the base click handling runs only if it returns false.
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}

	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}


	public void applyTheme(ThemeClassDefinition cssClass){
		// font only
		applyTheme(cssClass, IGxThemeField.FONT);
	}
	public void applyTheme(ThemeClassDefinition cssClass, int options) {
		mClassDefinition = cssClass;
		
		// A null theme class is stored but changes nothing.
		if (mClassDefinition != null){
			// font
			if ((options & IGxThemeField.FONT) == IGxThemeField.FONT){
				// Each color and alpha is taken from the theme only when ThemeUtils returns
				// something other than -1, so an unset theme value keeps the current one.
				int color = ThemeUtils.getColorId(mClassDefinition.getColor());
				if (color != -1)
					mFontColor = color;
				
				int alpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
				if (alpha != -1)
					mFontAlpha = alpha;
				
		        color = ThemeUtils.getColorId(mClassDefinition.getHighlightedForecolor());
		        if (color != -1)
		            mHighlightedFontColor = color;
		        
		        alpha = ThemeUtils.getColorAlpha(mClassDefinition.getHighlightedForecolor());
		        if (alpha != -1)
		            mHighlightedFontAlpha = alpha;
				
				// The current font is passed along with the theme's family, size, weight and
				// style, and the result replaces it.
				Font font = getFont();
				setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), 
												mClassDefinition.getFontSize(),
												mClassDefinition.getFontWeight(),
												mClassDefinition.getFontStyle(),
												font));
			}
			
			// background
			if ((options & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND){
				 ThemeUtils.setBackgroundColor(mClassDefinition, this);
			}
			// border
			if ((options & IGxThemeField.BORDER) == IGxThemeField.BORDER){
				 ThemeUtils.setBorders(mClassDefinition, this);
			}
			// padding and margin
			if ((options & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS){
				 ThemeUtils.setPadding(mClassDefinition, this);
				 ThemeUtils.setMargin(mClassDefinition, this);				 
			}
			
		}

		
	}
	@Override
	public void setVisible(boolean value) {
		// The flag is recorded and forwarded to the delegates; this method does not change the
		// label's own Field visibility.
		mVisible = value;
		
		if (mCaptionDelegate != null)
			mCaptionDelegate.setVisible(mVisible);
		
		if (mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);		
	}
	

	@Override
	public void setCellField(IGxThemeField parentManager) {
		mCellDelegate = parentManager;
		
	}
	
	public boolean getVisibility() {
		return mVisible;
	}

	@Override
	public void setEditable(boolean value) {
		// The flag is kept in mEnabled and passed on to LabelField.setEditable.
		mEnabled = value;
		super.setEditable(mEnabled);		
	}
	@Override
	public void setPropertyValue(String name, Object value) {
		
	}
	
}
