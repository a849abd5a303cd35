/*
 * Wraps an EditField in a vertically scrolling manager inside a box of a given size and draws a
 * rectangle around it. A width or height of 0 takes the size the parent offers at the first layout
 * and keeps that size afterwards. Getting and setting the value go straight to the edit field, and
 * clicks and key presses go to the callback before the default handling.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.EditField;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.rim.device.api.ui.Manager;

public final class GXEditTextBox extends VerticalFieldManager implements IGxEdit
{	
	private int managerWidth;
	private int managerHeight;
	private EditField editField;
	private String mFieldId;
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private GxControlLayoutData mControlLayoutData;
	
	public GXEditTextBox(int width, int height) {
		this(width, height, 0);
	}
	
	public GXEditTextBox(int width, int height, long style) {
		
		super(0x2000000000000L | style);
		
		managerWidth = width;
		managerHeight = height;
			
		// The inner scrolling manager lets text longer than the box scroll inside it instead of
		// making the box grow.
		VerticalFieldManager vfm = new VerticalFieldManager(Manager.VERTICAL_SCROLL);
					
	    editField = new EditField(){
			public void paint(Graphics graphics) {
				getManager().invalidate();
				super.paint(graphics);
			}
		};
	    
		vfm.add(editField);		
		add(vfm);
	}
	
	@Override
	public Field getField() {
		return this;
	}
	
	public void paint(Graphics graphics){
		super.paint(graphics);
		// Drawn after the children, so the border sits on top of them.
		graphics.drawRect(0, 0, getWidth(), getHeight());
	}
	
	public void sublayout(int width, int height)
	{		
		// The offered size is stored, so a later layout with a different offer keeps the first
		// size.
		if(managerWidth == 0)
			managerWidth = width;
		
		if(managerHeight == 0)
			managerHeight = height;
		
		super.sublayout(managerWidth, managerHeight);
		
		// The extent is set explicitly so the box keeps its fixed size whatever its contents need.
		setExtent(managerWidth, managerHeight);
	}
	
	public String getText() {
		return editField.getText();
	}
	
	public void setText(String str) {
		editField.setText(str);
	}

	@Override
	public String getGx_Value() {
		return editField.getText();
	}

	@Override
	public void setGx_Value(String value) {
		editField.setText(value);		
	}

	@Override
	public String getGxId() {
		return mFieldId;
	}

	@Override
	public void setGXId(String gxId) {
		mFieldId = gxId;		
	}
	
	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;		
	}

	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData data) {
		mControlLayoutData = data;
	}

	public void setPropertyValue(String name, Object value) {
	}
	
	@Override
	protected boolean navigationClick(int status, int time) {
		// The callback runs first; the default handling runs only when it returns false.
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}

	@Override
	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}
}
