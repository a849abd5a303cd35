/*
 * A RichTextField with multiple fonts that implements the client's themed-field contract. The two
 * constructors only forward to RichTextField; the second one adds attribute handlers. Fields hold
 * the id, focus, visibility, read-only state, font and highlight colours, theme class, actions
 * callback, and caption and cell delegates.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.RichTextField;

public class GxEditRichText extends RichTextField implements IGxThemeField {

    private String mFieldId;
    private boolean mIsFocused;
    private boolean mVisible = true;
    private boolean mIsReadOnly;
    /**
     * Starts at 0, while the alpha and highlight values start at -1.
     */
    private int mFontColor = 0;
    private int mFontAlpha = -1;
    private int mHighlightedFontColor = -1;
    private int mHighlightedFontAlpha = -1;
    protected GxControlLayoutData mControlLayoutData;
    /**
     * Starts as a fresh callback instead of null.
     */
    private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
    private ThemeClassDefinition mClassDefinition;
    protected IGxThemeField mCaptionDelegate;
    protected IGxThemeField mCellDelegate;

    public native Field getField();
    
    public native String getGx_Value();

	/**
	 * offsets gives the region boundaries of value, and each byte of attributeLengths is
	 * RichTextField's per-region attribute, which selects a font from fontSet.
	 */
	public GxEditRichText(String value, int[] offsets, byte[] attributeLengths,Font[] fontSet, long style)
	{
		super(value,offsets,attributeLengths,fontSet,style);
	}
	
	/**
	 * Same as the other constructor, plus one attribute handler object per region.
	 */
	public GxEditRichText(String value, int[] offsets, byte[] attributeLengths,Font[] fontSet, Object[] attributeHandlers, long style)
	{
		super(value,offsets,attributeLengths,fontSet,attributeHandlers,style);
	}

	public native void setGx_Value(String value);

	
	public native String getGxId();

	
	public native void setGXId(String id);

	
	public native GxControlLayoutData getControlLayoutData();

	
	public native void setControlLayoutData(GxControlLayoutData controlLayoutData);

	
	public native void setCaptionField(IGxThemeField captionField);

	
	public native void setCaption(String value);

	
	public native void setGxFieldActions(GxFieldActionsCallback actions);

	
	protected native boolean navigationClick(int status, int time);


	public native boolean keyChar(char key, int status, int time);

	
	public native void applyTheme(ThemeClassDefinition tcd);
    public native void applyTheme(ThemeClassDefinition tcd, int canvasAlpha);

    
	public native void setVisible(boolean visible);

	
	public native void setCellField(IGxThemeField cellField);

	
	public native boolean getVisibility();

	
	public native void setEditable(boolean isEditable);

	
	public native void paint(Graphics g);

	
	protected native void onUnfocus();

	
	protected native void onFocus(int direction);

	
	public native void setPropertyValue(String name, Object value);

}
