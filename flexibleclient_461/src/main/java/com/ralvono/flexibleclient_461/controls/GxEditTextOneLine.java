/*
 * Wraps a GxEditText in a horizontally scrolling manager so its text stays on one line and scrolls
 * sideways. The result of the wrapped field's getField() is the only child added here. The value,
 * theme, action, key and scroll methods are declared native.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.controls.managers.GxHorizontalFieldManager;

import net.rim.device.api.ui.Manager;

public class GxEditTextOneLine extends GxHorizontalFieldManager
{
	private GxEditText mEditField;
	private int mLasScrollPos;

	public GxEditTextOneLine(GxEditText editField)
	{
		// HORIZONTAL_SCROLL lets content wider than the manager scroll instead of wrapping.
		super(Manager.HORIZONTAL_SCROLL);
		mEditField = editField;
		add(mEditField.getField());
	}

	public native String getGxId();

	public native void setGXId(String gxId);

	public native String getGx_Value();

	public native void setGx_Value(String gx_Value);

	public native void setEditable(boolean isEditable);

	public native void applyTheme(ThemeClassDefinition classDefinition);

	public native void applyTheme(ThemeClassDefinition classDefinition, int fontSize);

	public native void setGxFieldActions(GxFieldActionsCallback gxFieldActions);

	protected native boolean navigationMovement(int dx, int dy, int status, int time);

	public native boolean keyChar(char key, int status, int time);

	public native void setHorizontalScroll(int pos);
}
