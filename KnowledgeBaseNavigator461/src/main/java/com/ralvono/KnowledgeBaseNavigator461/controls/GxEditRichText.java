/*
 * Wraps a RichTextField so it can be driven through IGxEdit. The Gx value is the field's own text,
 * and an id string is kept beside it. Clicks and typed characters go first to a replaceable
 * actions callback, and the RichTextField handles them only when the callback returns false.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.component.RichTextField;

public class GxEditRichText extends RichTextField implements IGxEdit
{
	public GxEditRichText()
	{

	}
	public GxEditRichText(long style)
	{
		super(style);
	}

	public GxEditRichText(String text, int[] offsets, byte[] attributes, Font[] fonts, long style)
	{
		super(text, offsets, attributes, fonts, style);
	}

	public GxEditRichText(String text, int[] offsets, byte[] attributes, Font[] fonts, Object[] cookies, long style)
	{
		super(text, offsets, attributes, fonts, cookies, style);
	}

	public GxEditRichText(String text, long style)
	{
		super(text, style);
	}

	public GxEditRichText(String text)
	{
		super(text);
	}

	public Field getField()
	{
		return this;
	}

	public String getGx_Value() {
		return this.getText();
	}

	public void setGx_Value(String value) {
		this.setText(value);
	}

	private String mFieldId;
	public String getGxId() {
		return mFieldId;
	}
	public void setGXId(String id) {
		mFieldId = id;
	}

	/**
	 * Starts as a default callback, so the event overrides below never see null unless null is
	 * passed to setGxFieldActions.
	 */
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}

	@Override
	protected boolean navigationClick(int status, int time) {
		// Short-circuit order matters: a true from the callback marks the click as consumed and
		// the field's own click handling is skipped.
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}

	@Override
	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}
}
