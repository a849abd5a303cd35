package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.DataItem;
import com.ralvono.flexibleclient_461.base.metadata.DomainDefinition;
import com.ralvono.flexibleclient_461.base.metadata.DomainValueDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.CellDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.ControlInfo;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.base.model.DynamicProperties;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.controls.GxComboChoice;
import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.controls.managers.GxAllignedFieldsManager;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;
import com.ralvono.flexibleclient_461.screen.list.IPromptCallback;
import com.ralvono.flexibleclient_461.screen.list.mvc.IActionInvoker;
import com.ralvono.flexibleclient_461.utils.BlobMedia;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;
import com.ralvono.flexibleclient_461.utils.ImageLoader;

import java.util.Vector;

import net.rim.device.api.ui.Field;

/**
 * Base builder. It reads a context hashtable keyed by the int constants below and then dispatches
 * to a detail or list build. mFormMode reuses VALUE, VALUE_FORMATED and MANAGER as mode markers.
 */
public abstract class GxUserControlBuilder {
	/**
	 * Static, so the value is shared by every builder.
	 */
	protected static int mSingleLinteMaxChars;
	protected static int pictureHeight;

	/**
	 * Field mode for manager.
	 */
	public static final int MANAGER = 2;

	/**
	 * Value that represent the information about the list of attributes of the
	 * string expression, if exist.
	 */
	public static final int ATTRIBUTES_LIST = 3;

	/**
	 * Value that represent the information about the currently displayed image
	 * in a list control.
	 */

	public static final int MULTIMEDIA_LIST = 4; 

	/**
	 * Value that represent the information about the raw value of the control.
	 */
	public static final int VALUE = 5;

	/**
	 * Value that represent the information about the formatted value of the
	 * control. To set the default value at run-time use VALUE.
	 */
	public static final int VALUE_FORMATED = VALUE + 1;

	/**
	 * Value that represent the information of the display mode of the control.
	 */
	public static final int DISPLAY_MODE = 750;

	/**
	 * Value that represent the information about the layout item definition of
	 * the control.
	 */
	public static final int ITEM_LAYOUT = 11;

	/**
	 * Value that represent the information about the layout definition of the
	 * form where this control takes place.
	 */
	public static final int FORM_LAYOUT = 600;

	/**
	 * Value that represent the information about the layout controller of this
	 * control.
	 */
	public static final int LAYOUT_CONTROLLER = 14;
	
	public static final int FOCUSED_FIELD = 15;

	/**
	 * Value that represent the information about the implementation name of the
	 * control.
	 */
	public static final int USER_CONTROL_NAME = 100;

	/**
	 * Value that represent the information about the global Entity.
	 */
	public static final int ENTITY = 200;

	/**
	 * Value that represent the information about the Attribute object related
	 * to the control.
	 */
	public static final int ATTRIBUTE = 201;

	/**
	 * Value that represent the information about the item related to the
	 * control.
	 */
	public static final int DATA_FIELD_SPECIFIER = 202;

	/**
	 * Value that represent the information about the screen callback to invoke
	 * when object is touched.
	 */
	public static final int CALLBACK = 300;

	/**
	 * Represent the information of the action executer object for the user
	 * control (Grids).
	 */
	public static final int ACTION_CONTROLLER = 310;

	/**
	 * Represent the information of the action MultipleSelect callback when the
	 * user control exists in a grid displayed in action mode.
	 */
	public static final int ACTION_LIST_SELECT = 311;

	/**
	 * Represent the object for calling prompt actions in user controls.
	 */
	public static final int PROMPT_CALLBACK = 312;

	/**
	 * Option to be used to set the layout init label position. Value that
	 * represent option string for label position in none.
	 */
	public static final String DISPLAY_LAYOUT_NONE = "none";

	/**
	 * Option to be used to set the layout init label position. Value that
	 * represent option string for label position in Left.
	 */
	public static final String DISPLAY_LAYOUT_LEFT = "Left";

	/**
	 * Option to be used to set the layout init label position. Value that
	 * represent option string for label position in Top.
	 */
	public static final String DISPLAY_LAYOUT_TOP = "Top";

	/**
	 * Context values of the control, keyed by the constants above.
	 */
	protected GxIntHashtable mContext;

	/**
	 * Indicates if control is enable for update the value.
	 */
	protected boolean mIsEnabled;

	/**
	 * Holds MANAGER, VALUE or VALUE_FORMATED.
	 */
	protected short mFormMode;

	protected short mUCMode;

	protected LayoutItemDefinition mItemLayout;
	protected GxControlLayoutData mControlLayoutData;
	// Read from ATTRIBUTES_LIST.
	protected Vector mAttributesList;
	protected Vector mMultimediaList;
	// Read from VALUE.
	protected String mRawValue;
	protected int mFieldSpecifier;

	protected String mFormatedValue;
	protected String mLabelPosition;
	protected String mUserControlName;
	protected ImageLoader mImageLoader;

	/**
	 * GxControlFactory for obtaining the user control.
	 */
	protected GxControlFactory mControlFactory;
	/**
	 * Determines if control building a search control.
	 */
	protected boolean mIsSearchControl;

	/**
	 * Object containing all the information about required for user controls.
	 * (Not all the information may be used by a particular build method). Some
	 * of the information may be available using class members.
	 */
	protected DataItem mDataItem;

	/**
	 * Object containing specific information about UC properties. The
	 * DynamicProperties are used in run-time.
	 */
	protected DynamicProperties mDynProperties;

	/**
	 * Object containing specific information about form controls.
	 */
	protected ControlInfo mControlInfo;
	
	
	/**
	 * Layout controller
	 */
	protected LayoutController mController;

	protected IGxThemeField mLabelField;

	/**
	 * The context starts as an empty table so get() works before a context is supplied.
	 */
	protected GxUserControlBuilder() {
		mControlFactory = MyApplication.getInstance().getControlsFactory();
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
		mAttributesList = new Vector();
		mMultimediaList = new Vector();
		mContext = new GxIntHashtable();
	}

	/**
	 * Calls buildDetailUserControl directly. readParms and setDefaultControlActions are not run
	 * here. The raw value is cleared after the build.
	 */
	public final IGxEdit getDetailUserControl(GxIntHashtable context) {
		IGxEdit ctrl = null;
		mFormMode = VALUE;
		mContext = context;
		ctrl = buildDetailUserControl();
		mRawValue = "";
		return ctrl;
	}

	protected abstract IGxEdit buildDetailUserControl();

	/**
	 * The controller is captured before building so getLayoutController can use it.
	 */
	public final IGxEdit getListControl(GxIntHashtable context) {
		mFormMode = VALUE_FORMATED;
		mContext = context;
		if (get(LAYOUT_CONTROLLER) != null)
			mController = (LayoutController) get(LAYOUT_CONTROLLER);
		return buildUserControl();
	}

	/**
	 * The data item must be read before getLabel, which supplies the formatted value. readParms
	 * then loads the ControlInfo that the property getters read. VALUE mode builds detail, and
	 * every other mode builds list.
	 */
	protected final IGxEdit buildUserControl() {
		IGxEdit field = null;
		mItemLayout = ((LayoutItemDefinition) get(ITEM_LAYOUT));
		if (get(ATTRIBUTES_LIST) != null)
			mAttributesList = (Vector) get(ATTRIBUTES_LIST);
		if (get(DATA_FIELD_SPECIFIER) != null) {
			mDataItem = (DataItem) get(DATA_FIELD_SPECIFIER);
		}
		mRawValue = (String) get(VALUE);
		mFormatedValue = getLabel();
		readParms(mContext);
		switch (mFormMode) {
		case VALUE:
			field = buildDetailUserControl();
			break;
		default:
			field = buildListUserControl();
		}
		// The returned control must also be an IGxThemeField, or this cast throws.
		setDefaultControlActions((IGxThemeField) field);
		return field;
	}

	public IGxEdit buildListUserControl() {
		return buildDetailUserControl();
	}

	/**
	 * Requires mContext to be non-null.
	 */
	protected Object get(int key) {
		return (mContext.get(key));
	}

	/**
	 * Order: dynamic caption, then prompt caption, then item name. Returns null when there is no
	 * data item and no caption.
	 */
	protected String getLabel() {
		String label = "";
		String att = null;
		if (mDataItem != null)
			att = mDataItem.getName();
		if (mDynProperties != null) {
			label = mDynProperties.getCaption(att);
		}
		if (label == null || label.equals("")) {
			if (mDataItem != null && att != null && mDataItem.getPrompt() != null) {
				label = mDataItem.getPrompt().getCaption();
			} else
				label = att;
		}
		return label;
	}

	protected LayoutController getLayoutController() {
		LayoutController layoutController = null;
		if (mController == null && get(LAYOUT_CONTROLLER) != null) {
			layoutController = (LayoutController) get(LAYOUT_CONTROLLER);
		} else {
			layoutController = mController;
		}
		return layoutController;
	}

	/**
	 * Returns false without a prompt callback. A raw value "x<sep>42" becomes blob id "42". A
	 * separator at index 0 is not stripped. VALUE in the context is reset to the raw string before
	 * the prompt opens.
	 */
	public boolean openFilePicker() {
		String blobId = null;
		IPromptCallback promptCallBack = (IPromptCallback) get(PROMPT_CALLBACK);
		if (promptCallBack == null)
			return false;
		if (mRawValue != null && !mRawValue.equals("")) {
			int idx = 0;
			blobId = mRawValue;
			if ((idx = blobId.indexOf(BlobMedia.INTERNAL_EXCHANGE_SEPARATOR)) > 0) {
				blobId = blobId.substring(idx + 1);
			}
		}

		putBlobMedia(null);
		promptCallBack.setActionInvoker(((ActionInvoker) get(ACTION_CONTROLLER)));
		promptCallBack.Prompt(mDataItem, blobId, (Entity) get(ENTITY));
		return true;
	}

	public void addEditableField(IGxEdit field) {
		IActionInvoker controller = ((IActionInvoker) get(ACTION_CONTROLLER));
		if ((controller != null) && (field.getProperties().willTriggerAction(mUserControlName))) {
			field.enableActionsTrigger();
		}
	}

	public void removeEditableField(IGxEdit field) {
		addEditableField(field);
	}

	/**
	 * Non-null media replaces VALUE in the context. Null puts the raw string back.
	 */
	public void putBlobMedia(BlobMedia media) {
		if (media != null) {
			mContext.put(GxUserControlBuilder.VALUE, media);
		} else {
			mContext.put(GxUserControlBuilder.VALUE, mRawValue);
		}

	}

	protected void setTheme(IGxThemeField field, int theme) {
		field.setTheme(theme);
		field.setDataItem(mDataItem);
		applyDynamicProperties(field);
	}

	protected void applyDynamicProperties(IGxThemeField field) {
		if (mDynProperties != null)
			mDynProperties.applyProperties(field, mFormMode);
	}

	protected void setFilterItemLayout() {
		// Only fills in a default when no item layout is set.
		if (mItemLayout == null) {
			mItemLayout = new LayoutItemDefinition(mDataItem, 64, GxUserControlBuilder.DISPLAY_LAYOUT_LEFT);
		}
	}

	protected GxAllignedFieldsManager createFieldManager(IGxThemeField field, IGxThemeField labelField, CellDefinition cellDefinition, boolean hasHorizontalAligmnet, long style) {
		// Without a cell definition, a centred horizontal cell captioned by getLabel is used.
		if (cellDefinition == null)
			cellDefinition = new CellDefinition(getLabel(), 0, 0, 0, Field.FIELD_HCENTER | Field.FIELD_VCENTER, LayoutItemDefinition.HORIZONTAL);
		GxAllignedFieldsManager stackField = new GxAllignedFieldsManager(this, field, labelField, cellDefinition, hasHorizontalAligmnet);
		stackField.setStyle(style);
		field.setBuilder(this);
		return stackField;
	}

	protected GxAllignedFieldsManager createFieldManager(IGxThemeField field, IGxThemeField labelField, Field nativeField, CellDefinition cellDefinition, boolean hasHorizontalAligmnet,
			long style) {
		if (cellDefinition == null)
			cellDefinition = new CellDefinition(getLabel(), 0, 0, 0, Field.FIELD_HCENTER | Field.FIELD_VCENTER, LayoutItemDefinition.HORIZONTAL);
		GxAllignedFieldsManager stackField = new GxAllignedFieldsManager(this, field, labelField, nativeField, cellDefinition, hasHorizontalAligmnet);
		stackField.setStyle(style);
		field.setBuilder(this);
		return stackField;

	}

	protected GxAllignedFieldsManager createFieldManager(IGxThemeField field) {
		// No label, no cell definition, no horizontal alignment, and a focusable style.
		return createFieldManager(field, null, null, false, Field.FOCUSABLE);
	}

	protected String getHintText() {
		String hint = null;
		// An unset property splits to one empty token, so it also falls to @PlaceHolder. Two
		// tokens use the second, and three or more give null.
		String[] parms = getControlStringProperty("@Tokens.PlaceHolder").split(",");
		switch (parms.length) {
		case 2:
			hint = getTranslatedText(parms[1].trim());
			break;
		case 1:
			String unparsedValue = getControlAttributeNameProperty("@PlaceHolder").trim();
			hint = getTranslatedText(unparsedValue);
			break;
		}
		return hint;
	}

	/**
	 * Reads the values of the parameters that can be used in the build process
	 * for the different user controls.
	 */
	protected void readParms(GxIntHashtable parms) {
		// A null table keeps the current context.
		if (parms != null)
			mContext = parms;

		if (get(ITEM_LAYOUT) != null) {
			mItemLayout = (LayoutItemDefinition) get(ITEM_LAYOUT);
		}

		// The order sets precedence: data item prompt position (MANAGER only), then ControlInfo,
		// then grid cells forcing none, then Left when still null.
		if (mFormMode == MANAGER) {
			if (mDataItem != null) {
				mLabelPosition = mDataItem.getPromptPosition();
			}
		}
		mControlInfo = ((ControlInfo) get(ControlInfo.CONTROL_INFO));

		if (mControlInfo != null) {
			mLabelPosition = mControlInfo.getLabelPosition();
			mIsSearchControl = mControlInfo.isSearchControl();
		}
		// Controls inside a grid don't show their label.
		if (getControlBooleanProperty("@IsCellGrid", false)) {
			mLabelPosition = GxUserControlBuilder.DISPLAY_LAYOUT_NONE;
		}
		if (mLabelPosition == null) {
			mLabelPosition = GxUserControlBuilder.DISPLAY_LAYOUT_LEFT;
		}
	}

	protected String getUCName() {
		String result = "";
		if (mUserControlName != null) {
			result = mUserControlName.trim();
		}
		return result;
	}

	protected String getControlStringProperty(String name) {
		String value = null;
		if (mControlInfo != null)
			value = mControlInfo.optStringProperty(name);
		return (value != null) ? value : "";
	}

	protected int getControlIntProperty(String name) {

		// Example: " 12 " gives 12, while "abc" and unset both give 0, so callers cannot tell them
		// apart.
		String returnValue = getControlStringProperty(name);

		try {
			if (!"".equals(returnValue)) {
				returnValue = returnValue.trim();
				return Integer.parseInt(returnValue);
			}
		} catch (NumberFormatException e) {
			// Not a number: use the default value.
		}
		return 0;
	}

	protected boolean getControlBooleanProperty(String name, boolean defaultValue) {
		String returnValue = getControlStringProperty(name);
		if ("".equals(returnValue)) {
			return defaultValue;
		} else {
			// Any other non-empty value, such as "yes", is false.
			return "true".equalsIgnoreCase(returnValue);
		}
	}

	protected String getControlAttributeNameProperty(String name) {
		return getControlStringProperty(name);
	}

	protected String getDataId(String dataItemName, String dataItemType, int upperBound) {
		// Example: type "T", name "N", bound 0 gives "T.N.0".
		return dataItemType + "." + dataItemName + "." + upperBound;
	}

	protected IGxEdit getAttIcon(IGxThemeField themeField) {
		// Returns null for an empty raw value. With a theme field, the icon and the field share a
		// manager that takes the field's old style, and the field is then restyled.
		if (mRawValue == null || mRawValue.length() == 0) {
			return null;
		}
		IGxThemeField attIcon = mControlFactory.getThemeImageField();
		mImageLoader.DisplayImage(attIcon, mRawValue);
		IGxEdit controlManager = null;
		if (themeField != null)
			controlManager = createFieldManager(attIcon, null, (Field) themeField, null, true, themeField.getStyle());
		if (controlManager == null)
			controlManager = attIcon.asEdit();

		if (themeField != null)
			themeField.setStyle(Field.ELLIPSIS | Field.USE_ALL_WIDTH);
		return controlManager;
	}

	protected IGxEdit getDomainActions(IGxEdit themeField) {
		GxComboChoice[] comboOptions = null;
		// An edit mask takes priority over domain combo choices.
		String mask = getControlStringProperty("@Mask.Edit");
		if (mask.length() > 0) {
			themeField.setEditMask(mask);
		} else {
			comboOptions = getDomainComboChoices();
			if (comboOptions != null)
				return themeField.setComboOptions(comboOptions, mRawValue);
		}
		return themeField;
	}

	protected DomainDefinition getDomainValues() {
		// Only the first domain is used.
		if ((mDataItem != null) && (mDataItem.getDomains() != null) && (mDataItem.getDomains().size() > 0)) {
			return (DomainDefinition) mDataItem.getDomains().get(0);
		}
		return null;
	}

	/**
	 * Null descriptions become "". Returns null when there is no domain or it has no values.
	 */
	protected GxComboChoice[] getDomainComboChoices() {
		DomainDefinition dValue = getDomainValues();
		if (dValue != null && dValue.getValues().size() > 0) {
			Vector domainValues = dValue.getValues();
			GxComboChoice[] choices = new GxComboChoice[domainValues.size()];
			for (int i = 0; i < domainValues.size(); i++) {
				DomainValueDefinition item = (DomainValueDefinition) domainValues.elementAt(i);
				choices[i] = new GxComboChoice(item.getID(), (item.getDescription() != null ? item.getDescription() : ""), item.getColor());
			}

			return choices;
		}
		return null;
	}

	/**
	 * Get the domain values description.
	 * 
	 * @return String.
	 */
	protected String getDomainValueDescription() {
		// Returns "" when there is no domain or the raw value is null.
		DomainDefinition dValue = getDomainValues();
		if ((dValue != null) && (mRawValue != null)) {
			int index = dValue.getIndexForValue(mRawValue);
			if (index >= 0) {
				DomainValueDefinition item = (DomainValueDefinition) dValue.getValues().elementAt(index);
				return (item.getDescription() != null ? item.getDescription() : "");
			}
		}
		return "";
	}

	protected String getTranslatedText(String attTxt) {
		String result = null;
		// Example: &(%, Key, Default) looks up getTranslation("Key", "Default"). The first token
		// may be % or "%". Any other form, or a missing translation, returns the input as is.
		if (attTxt != null && attTxt.startsWith("&(") && attTxt.endsWith(")")) {
			String[] quotedString = attTxt.substring(2, attTxt.length() - 1).split(",");
			if (quotedString.length == 3 && (quotedString[0].trim().equals("%") || quotedString[0].trim().equals("\"%\""))) {
				if (mControlInfo != null) {
					result = mControlInfo.getTranslation(quotedString[1].trim(), quotedString[2].trim());
				}
			}
		}
		if (result == null) {
			result = attTxt;
		}
		return result;
	}

	protected void setDefaultControlActions(IGxThemeField themeField) {
		GxControlLayoutData gcpd = mControlLayoutData;

		// No callback is attached without layout data.
		if (gcpd != null) {
			if (themeField instanceof IGxEdit)
				((IGxEdit) themeField).setActionCallback(new GxUserControlBuilderActionsCallback(this, (IActionInvoker) get(ACTION_CONTROLLER), gcpd, themeField));
		}
	}

	static class PromptClickCallback extends GxFieldActionsCallback{
		final GxUserControlBuilder builder;
		private final ActionInvoker invoker;
		private final IPromptCallback prompt;
	
		PromptClickCallback(GxUserControlBuilder gxUserControlBuilder,
				ActionInvoker actionInvoker,
				IPromptCallback promptCallback){
			builder = gxUserControlBuilder;
			invoker = actionInvoker;
			prompt = promptCallback;
		}

		/**
		 * prompt must be non-null. The prompt opens with the current data item and raw value and no
		 * entity.
		 */
		public boolean navigationClick(int status, int time) {
			prompt.setActionInvoker(invoker);
			prompt.Prompt(builder.mDataItem, builder.mRawValue, null);
			return true;
		}
	}

	static class ConsumeClickCallback extends GxFieldActionsCallback {
		final GxUserControlBuilder builder;
		private final Entity entity;
		private final ActionInvoker invoker;
		private final IPromptCallback prompt;
	
		ConsumeClickCallback(GxUserControlBuilder gxUserControlBuilder, Entity anEntity, ActionInvoker actionInvoker, IPromptCallback promptCallback){
			builder = gxUserControlBuilder;
			entity = anEntity;
			invoker = actionInvoker;
			prompt = promptCallback;
		}

		/**
		 * Consumes navigation clicks and returns true without acting on them.
		 */
		public boolean navigationClick(int status, int time) {
			return true;
		}
	}
}
