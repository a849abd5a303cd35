/*
 * Builds a row of spin boxes from a metadata collection, one GxTextSpinBoxField per node, each
 * filled either with a numeric range or with an explicit list of values. The combined value is
 * read by joining each wheel's selected text with that wheel's unit string, and setting a value is
 * ignored. Theming, visibility and editability are pushed down to every wheel. Clicks, keys and
 * tap gestures go to a GxFieldActionsCallback before the spin box's own handling.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.container.SpinBoxFieldManager;

public class GxMultiWheelControl extends SpinBoxFieldManager implements IGxThemeField {

	/**
	 * Holds one wheel per metadata node in the same order, so index i here matches node i in
	 * mMetadata.
	 */
	private final GxTextSpinBoxField[] mWheels;
	
	private final INodeCollection mMetadata;
	
	private boolean mVisible = true;
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	
	protected ThemeClassDefinition mClassDefinition;
	private String mFieldId;
	
	protected GxControlLayoutData mControlLayoutData;
	
	protected IGxThemeField mCellDelegate;
	protected IGxThemeField mCaptionDelegate;
	
	private static final String KEY_TYPE = "Type";
	private static final String KEY_RANGE = "Range";
	private static final String KEY_UNIT = "Unit";
	
	public GxMultiWheelControl(INodeCollection wheelsMetadata) {
		super(0L);

		mMetadata = wheelsMetadata;
		
		mWheels = new GxTextSpinBoxField[mMetadata.length()];
		
		// Must run after mWheels is allocated, because it fills the array by index.
		initWheels();
	}

	private void initWheels() {
		GxComboChoice[] choices = null;
		
		for (int wheelIndex = 0; wheelIndex < mMetadata.length(); wheelIndex++) {
			INodeObject wheelMetadata = mMetadata.optNode(wheelIndex);
			mWheels[wheelIndex] = new GxTextSpinBoxField(getChoices(wheelMetadata), 0L);
			add(mWheels[wheelIndex]);
		}
	}

	private GxComboChoice[] getChoices(INodeObject wheelMetadata) {
		GxComboChoice[] choices = null;
		
		INodeCollection rangeValues = wheelMetadata.optCollection(KEY_RANGE);
		
		String type = wheelMetadata.optString(KEY_TYPE);
		// The type comparison ignores case, so "INT" also selects the numeric branch; in that
		// branch, any range count other than two yields a wheel with no choices.
		if (Services.Strings.hasValue(type) && type.equalsIgnoreCase("int")) {
			// Numeric range.
			if (rangeValues.length() == 2) {
				// Min, max.
				int min = rangeValues.optInt(0, 0);
				// A bound that optInt cannot supply falls back to 0.
				int max = rangeValues.optInt(1, 0);
				
				// Both ends are included: min 2 and max 5 give 4 choices, "2" through "5", stored
				// at index i - min.
				int num = max - min + 1;
				choices = new GxComboChoice[num];
				for (int i = min; i <= max; i++) {
					String value = i + "";
					choices[i - min] = new GxComboChoice(value, value);
				}
			}
			else {
				// Not set up correctly.
				choices = new GxComboChoice[0];
			}
		}
		else {
			// List of values.
			choices = new GxComboChoice[rangeValues.length()];
			// Each listed string becomes a choice, with the same text passed for both arguments.
			for (int i = 0; i < rangeValues.length(); i++) {
				String value = rangeValues.getString(i);
				choices[i] = new GxComboChoice(value, value);
			}
		}
		
		return choices;
	}

	@Override
	public String getGx_Value() {
		StringBuffer value = new StringBuffer();
		
		for (int wheelIndex = 0; wheelIndex < mWheels.length; wheelIndex++) {
			// Example: a wheel on "3" with unit "h" followed by a wheel on "30" with unit "m"
			// gives "3h30m".
			value.append(mWheels[wheelIndex].getSelectedDescription());
			value.append(mMetadata.getNode(wheelIndex).optString(KEY_UNIT));
		}
		
		return value.toString();
	}

	@Override
	public void setGx_Value(String param) {
	}

	public void applyTheme(ThemeClassDefinition cssClass){
		// font and background
		applyTheme(cssClass, 5);
	}
	public void applyTheme(ThemeClassDefinition cssClass, int options) {
		mClassDefinition = cssClass;
		
		for (int i = 0; i < mWheels.length; i++){
			// Only the bits in 5 reach the wheels: options 15 becomes 5, and options 2 becomes 0.
			mWheels[i].applyTheme(cssClass, options & 5);
		}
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
	public Field getField() {
		return this;
	}

	@Override
	public void setVisible(boolean value) {
		// Visibility is recorded and passed to each wheel; the cell and caption delegates are not
		// told.
		mVisible=value;
		for (int i = 0; i < mWheels.length; i++){
			mWheels[i].setVisible(value);
		}
		
	}

	@Override
	public boolean getVisibility() {
		return mVisible;
	}
	
	@Override
	public void setEditable(boolean value) {
		// Both the manager and each wheel are set, so every wheel follows the same editability.
		super.setEditable(value);
		if (mWheels != null) {
			for (int i = 0; i < mWheels.length; i++) {
				mWheels[i].setEditable(value);
			}
		}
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
	public void setCellField(IGxThemeField parentManager) {
		mCellDelegate = parentManager;		
	}
	
	/**
	 * Set actions callback. Called to handle events from field.
	 */
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}
	
	protected boolean navigationClick(int status, int time) {
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}
	
	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}
	
	protected boolean touchEvent(final TouchEvent message) {
		int eventCode = message.getEvent();

		// repeated click
		if (eventCode == TouchEvent.CLICK) {
			// The callback gets a zero status and time because no key state applies here; the base
			// handler runs only when the callback declines.
			return mActions.navigationClick(0, 0) || super.touchEvent(message);
		}

		// gesture: click or double tap
		if (eventCode == 1) {
			// These gestures take the same path as a click; other gestures fall through to the
			// base handling.
			switch (message.getGesture().getEvent()) {
			case 2:
			case 3:
				return mActions.navigationClick(0, 0) || super.touchEvent(message);
			}
		}

		return super.touchEvent(message);
	}

	@Override
	public void setPropertyValue(String name, Object value) {
		
	}
}
