/*
 * Builds text-entry controls for form and list screens, picking a plain, password, e-mail, phone,
 * numeric or read-only numeric edit field from the control properties and the bound data item. The
 * inherited buildUserControl reads the context and then calls buildDetailUserControl or
 * buildListUserControl, and both of these go through buildText. buildText chooses the concrete
 * field, and prepareControl applies hint, autocomplete, autocorrection, theme and dynamic
 * properties to it. When the data item has a domain, the field then gets an edit mask or combo
 * options. Afterwards setDefaultControlActions attaches a click callback that depends on the form
 * mode, and the protected new... methods let subclasses substitute the concrete field classes.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.AttributeDefinition;
import com.ralvono.flexibleclient_461.base.metadata.DataItem;
import com.ralvono.flexibleclient_461.base.metadata.DomainDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxEditText;
import com.ralvono.flexibleclient_461.controls.GxEditTextMail;
import com.ralvono.flexibleclient_461.controls.GxEditTextNumeric;
import com.ralvono.flexibleclient_461.controls.GxEditTextPhone;
import com.ralvono.flexibleclient_461.controls.GxPasswordEditField;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.controls.managers.GxAllignedFieldsManager;
import com.ralvono.flexibleclient_461.screen.list.IPromptCallback;
import com.ralvono.flexibleclient_461.screen.list.mvc.IActionInvoker;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.TextField;

public class GxTextBuilder extends GxUserControlBuilder {
	protected boolean mWordCap;
	protected String mInputPicture;
	private static final String AutoCorrectionKey = "@AutoCorrection";
	private static final String AutoCapitalizationKey = "@AutoCapitalization";
	/**
	 * addControlAndLabel maps indexes 0, 1 and 2 to first-word, each-word and all-characters
	 * capitalization, so the order of this array matters.
	 */
	private static String[] AutoCapitalizationOptions = new String[] { "Sentences", "Words", "All Characters" };
	/**
	 * Only getSearchUserControl sets this, and nothing here clears it, so once it is set every
	 * later buildText on this builder returns a search field.
	 */
	private boolean isSearchControl = false;

	public GxTextBuilder() {
		// Default constructor used by special subclasses.
	}

	/**
	 * buildUserControl later overwrites the raw and formatted values with VALUE from the context
	 * and with getLabel().
	 */
	public GxTextBuilder(AttributeDefinition attribute, DataItem value, String text) {
		mIsEnabled = true;
		mLabelPosition = GxUserControlBuilder.DISPLAY_LAYOUT_LEFT;
		mRawValue = text;
		mFormatedValue = text;
		mDataItem = value;
	}

	/**
	 * buildUserControl runs with whatever mFormMode already holds; if neither getDetailUserControl
	 * nor getListControl has run, the mode is 0 and the switch takes the list branch.
	 */
	public IGxEdit getSearchUserControl() {
		isSearchControl = true;
		return buildUserControl();
	}

	@Override
	public IGxEdit buildListUserControl() {
		LayoutItemDefinition itemLayout = (LayoutItemDefinition) get(ITEM_LAYOUT);
		// A label is drawn only when a layout item exists, its label position is exactly "Left"
		// and "@DisplayMode.List" is true; for example, a "Top" position gives a field without a
		// label.
		boolean drawLabel = (itemLayout != null && DISPLAY_LAYOUT_LEFT.equals(itemLayout.getLabelPosition()) && getControlBooleanProperty("@DisplayMode.List", false));
		IGxThemeField field = buildText();
		GxAllignedFieldsManager sfm = null;
		if (field != null) {
			field.setBuilder(this);
			if (drawLabel) {
				sfm = addControlAndLabel(field);
			} else {
				// This overload wraps the field with no label, FOCUSABLE style and a default
				// horizontal cell captioned with getLabel().
				sfm = createFieldManager(field);
			}
		}
		return sfm;
	}

	private GxAllignedFieldsManager addControlAndLabel(IGxThemeField field) {
		// Creates a default layout item (width 64, left label) only when the context supplied
		// none.
		setFilterItemLayout();
		mLabelField = mControlFactory.getThemeLabelField();
		mLabelField.setText(getLabel());
		// getControlStringProperty returns "" for a missing property, so this is never null.
		// Matching ignores case, for example "words" gives each-word capitalization, and an empty
		// or unknown value falls through to first-word.
		String atoCapitalization = getControlStringProperty(AutoCapitalizationKey);
		if (atoCapitalization.compareToIgnoreCase(AutoCapitalizationOptions[0]) == 0)
			mLabelField.setCapitalizeMode(IGxThemeField.CAPITALIZE_FIRST_WORD);
		else if (atoCapitalization.compareToIgnoreCase(AutoCapitalizationOptions[1]) == 0)
			mLabelField.setCapitalizeMode(IGxThemeField.CAPITALIZE_EACH_WORD);
		else if (atoCapitalization.compareToIgnoreCase(AutoCapitalizationOptions[2]) == 0)
			mLabelField.setCapitalizeMode(IGxThemeField.CAPITALIZE_ALL);
		else
			mLabelField.setCapitalizeMode(IGxThemeField.CAPITALIZE_FIRST_WORD);
		GxAllignedFieldsManager stackField = createFieldManager(field, mLabelField, null, true, Field.FIELD_HCENTER | Field.FIELD_VCENTER);
		field.setBuilder(this);
		return stackField;
	}

	@Override
	protected IGxEdit buildDetailUserControl() {
		IGxThemeField field = buildText();
		return (field != null) ? field.asEdit() : null;
	}

	protected IGxThemeField buildText() {
		IGxThemeField field = null;
		if (isSearchControl) {
			field = mControlFactory.getSearchTextField("");
			return field;
		}
		// MANAGER mode returns a generic text field at once and skips the domain handling below.
		// Passing true as part leaves the label setting of prepareControl untouched.
		if (mFormMode == GxUserControlBuilder.MANAGER) {
			field = prepareControl(getGxEditText(255), true);
			return field;
		} else {
			// Every other mode is forced enabled, which also makes prepareControl set the
			// autocorrection mode.
			mIsEnabled = true;
		}
		// Checks run in a fixed order: password, then "@Actions" (mail), numeric item, phone,
		// external numeric, external text or missing attribute, and plain text last. For example,
		// a numeric item with "@Actions" true still gets a mail field.
		if (getControlBooleanProperty("@password", false)) {
			field = buildPassword();
		} else {
			String att = (String) get(GxUserControlBuilder.ATTRIBUTE);
			if (getControlBooleanProperty("@Actions", false)) {
				field = buildMail();
			} else if (mDataItem != null && mDataItem.isNumeric()) {
				field = buildNumeric();
			} else if (getControlBooleanProperty("@IsPhoneNumber", false)) {
				field = buildPhone();
			} else if (mDataItem != null && mDataItem.isExternalMyNumeric()) {
				// Read-only numeric field sized by getDataLength and not signed.
				field = getGxEditLabelNumeric();
				field = prepareControl(field, getControlBooleanProperty("Label", false));
				((GxEditText) field).setWordWrap(getControlBooleanProperty("@Wordwrap", false));
			} else if ((mDataItem != null && mDataItem.isExternalGxText()) || att == null || att.trim().equals("")) {
				String label = null;
				// The label is computed only when there is no attribute, so an external text item
				// that has an attribute stays at length 255.
				if (att == null || att.trim().equals(""))
					label = getLabel();
				boolean isAttributeBinding = false;
				// The binding counts as the attribute's own when the label equals the item's name
				// or its prompt caption, compared case-sensitively.
				if (label != null && mDataItem != null) {
					if(label.compareTo(mDataItem.getName()) == 0)
						isAttributeBinding = true;
					else if(mDataItem.getPrompt() != null)
						isAttributeBinding = label.compareTo(mDataItem.getPrompt().getCaption()) == 0;
				}
				if (isAttributeBinding)
					field = getGxEditText(getDataLength(mDataItem));
				else
					field = getGxEditText(255);
				field = prepareControl(field, getControlBooleanProperty("Label", false));
				((GxEditText) field).setWordWrap(getControlBooleanProperty("@Wordwrap", false));
			} else {
				field = getGxEditText(255);
				field = prepareControl(field, getControlBooleanProperty("Label", false));
				((GxEditText) field).setWordWrap(getControlBooleanProperty("@Wordwrap", false));
			}
		}
		// Only the first domain of the data item is used.
		DomainDefinition domain = getDomainValues();
		if (domain != null) {
			IGxEdit editField = field.asEdit();
			editField.setData(field);
			if (!mIsEnabled) {
				editField.setReadOnly(true);
			}
			field = (IGxThemeField)editField;
			// The label shows unless the position is "none" or the control is a grid cell.
			if (!GxUserControlBuilder.DISPLAY_LAYOUT_NONE.equals(mLabelPosition) && !getControlBooleanProperty("@IsCellGrid", false)) {
				editField.setLabel(true);
			}
			if (mIsEnabled) {
				// A non-empty "@Mask.Edit" sets an edit mask; otherwise domain values become combo
				// options, and the field is replaced by what setComboOptions returns.
				field = (IGxThemeField) getDomainActions(editField);
			}
		}

		return field;
	}

	@Override
	protected void setDefaultControlActions(IGxThemeField field) {
		if (field instanceof IGxEdit) {
			// In MANAGER mode a callback is attached only when both layout data and an
			// ACTION_CONTROLLER invoker exist. prepareControl normally creates the layout data
			// first.
			if (mFormMode == MANAGER) {
				GxControlLayoutData layoutData = mControlLayoutData;
				IActionInvoker invoker = (IActionInvoker) get(ACTION_CONTROLLER);
				if (layoutData != null && invoker != null)
					((IGxEdit) field).setActionCallback(new GxTextBuilderActionsCallback(this, invoker, layoutData, field));
			}
			else {
				// With a context present, ConsumeClickCallback swallows clicks; otherwise the base
				// class attaches its own callback when layout data exists.
				if (mContext != null)
					((IGxEdit) field).setActionCallback(new ConsumeClickCallback(this, (Entity) get(ENTITY), (ActionInvoker) get(ACTION_CONTROLLER), (IPromptCallback) get(PROMPT_CALLBACK)));
				else
					super.setDefaultControlActions(field);
			}
		}
	}

	/**
	 * Falls back to 255 only for a null item. A non-numeric decimals string makes parseInt throw.
	 * Example: length 10 with decimals "2" gives 10 + 2 + 2 = 14.
	 */
	private int getDataLength(DataItem value) {
		int length = 255;
		if (value != null) {
			length = value.getLength();
			String decimals = value.getDecimals();
			if (decimals != null && decimals.length() > 0) {
				// Add 1 for decimal separator, 1 for sign.
				length += Integer.parseInt(decimals) + 2;
			}
		}
		return length;
	}

	private IGxThemeField buildPassword() {
		IGxThemeField field = null;
		// With "@password.Visible" true (the default), the password field's id is
		// DataItem.DATA_ATT, the attribute name and 0 joined by dots. Its maximum is the "Length"
		// property, which is 0 when missing or not a number.
		if (getControlBooleanProperty("@password.Visible", true)) {
			String attributeName = (mDataItem != null) ? mDataItem.getName() : null;
			field = getGxEditTextPassword(getDataId(attributeName, DataItem.DATA_ATT, 0), attributeName, getControlIntProperty("Length"),
					setInputStyles(), getControlBooleanProperty("@Wordwrap", false), getControlBooleanProperty("Style", true));
			field = prepareControl(field, getControlBooleanProperty("Label", false));
			((GxEditText) field).setMaxChars(getControlIntProperty("Length"));
		} else {
			field = getGxEditText(getControlIntProperty("Length"));
			field = prepareControl(field, getControlBooleanProperty("Label", false));
			((GxEditText) field).setWordWrap(getControlBooleanProperty("@Wordwrap", false));
		}

		return field;
	}

	private IGxThemeField buildNumeric() {
		IGxThemeField field = null;
		// Example: "LenghtMyNumeric" 5, unsigned, "DecMyNumeric" "2" and a non-blank
		// "@AcceptedSeparator" give 5 + 1 + 1 + 1 = 8 characters. The decimal count itself is not
		// added.
		int length = getControlIntProperty("LenghtMyNumeric");
		String dec = "";

		boolean signed = getControlBooleanProperty("Signed", false);
		if (!signed) {
			if (length > 0)
				++length;
		}
		dec = getControlStringProperty("DecMyNumeric");
		if (!dec.equals("")) {
			++length;
			if (!getControlStringProperty("@AcceptedSeparator").trim().equals(""))
				++length;
		}

		field = getGxEditTextNumeric(length, signed);

		field = prepareControl(field, getControlBooleanProperty("Label", false));

		((GxEditText) field).setData(field);
		((GxEditText) field).setMaxChars(length);

		// Text width is set only for lengths below 34; the fraction width parses dec, so a
		// non-numeric value throws.
		if (length < 34) {
			((GxEditText) field).setTextWidth(length);
		}
		if (!dec.equals(""))
			((GxEditText) field).setTextFractionWidth(Integer.parseInt(dec));
		return field;
	}

	private IGxThemeField buildPhone() {
		IGxThemeField field = null;
		int length = getControlIntProperty("Length");
		// A positive "Length" sets the maximum and the word wrap comes from "@Wordwrap"; otherwise
		// the field allows 200 characters and always wraps.
		if (length > 0) {
			field = newGxEditTextPhone(length, setInputStyles());
			((GxEditTextPhone) field).setWordWrap(getControlBooleanProperty("@Wordwrap", false));
		} else {
			field = newGxEditTextPhone(200, setInputStyles());
			((GxEditTextPhone) field).setWordWrap(true);
		}
		field = prepareControl(field, getControlBooleanProperty("Label", false));
		return field;
	}

	private IGxThemeField buildMail() {
		IGxThemeField field = null;
		int length = getControlIntProperty("Length");
		// Same rule as buildPhone, but the fallback maximum is 255.
		if (length > 0) {
			field = newGxEditTextMail(length, setInputStyles());
			((GxEditTextMail) field).setWordWrap(getControlBooleanProperty("@Wordwrap", false));
		} else {
			field = newGxEditTextMail(255, setInputStyles());
			((GxEditTextMail) field).setWordWrap(true);
		}
		field = prepareControl(field, getControlBooleanProperty("Label", false));
		return field;
	}

	private IGxThemeField prepareControl(IGxThemeField field, boolean part) {
		// Read-only fields skip all hint and label handling.
		if (!field.IsReadOnly()) {
			if (getControlBooleanProperty("@PlaceHolder", false)) {
				String hint = getHintText();
				if (hint != null) {
					field.setLabel(false);
					field.setHint(hint.trim());
				}
			} else if (!part) {
				// When part is false and there is no placeholder, the label shows only for a
				// VALUE_FORMATED field specifier in MANAGER mode.
				field.setLabel((mFieldSpecifier == VALUE_FORMATED) && (mFormMode == GxUserControlBuilder.MANAGER));
			}

			// Search controls show the label as a hint.
			if (mIsSearchControl) {
				// Runs after the placeholder step, so for a search control the label text replaces
				// any placeholder hint.
				field.setHint(field.getLabel());
				field.setLabel(false);
			}
		}

		String autoComplete = getControlStringProperty("@Autocomplete");

		// Only "True" or "False" in any case change autocomplete; any other value leaves the
		// field's own default.
		if (autoComplete != null && (autoComplete.equalsIgnoreCase("True") || autoComplete.equalsIgnoreCase("False"))) {
			field.setAutocomplete(autoComplete.equalsIgnoreCase("True") ? IGxThemeField.AUTOCOMPLETE_ON
					: IGxThemeField.AUTOCOMPLETE_OFF);
		}

		if (mIsEnabled) {
			String autoCorrection = getControlStringProperty(AutoCorrectionKey);
			// Autocorrection is on only for "true" in any case; a missing property turns it off.
			field.setAutoCorrection(autoCorrection.equalsIgnoreCase("True") ? IGxThemeField.AUTO_CORRECTION_ON
					: IGxThemeField.AUTO_CORRECTION_OFF);
		}

		GxControlLayoutData gcld = null;
		gcld = mControlLayoutData;
		// Created once with theme 1 and the current label field, then cached, so later fields and
		// setDefaultControlActions see the same layout data.
		if (gcld == null) {
			gcld = new GxControlLayoutData(1, this.mLabelField);
			this.mControlLayoutData = gcld;
		}
		setTheme(field, gcld.getTheme());
		field.setProperties(mDynProperties);
		// The default prompt is set only for editable fields outside list display mode.
		if (!field.IsReadOnly() && !getControlBooleanProperty("@DisplayMode.List", false) && mControlInfo != null) {
			mControlInfo.setDefaultPrompt((Vector) get(GxUserControlBuilder.ATTRIBUTES_LIST));

		}

		return field;
	}

	protected GxEditText getGxEditText(int maxLenght) {
		long style = setInputStyles();
		boolean wordWrap = getControlBooleanProperty("@Wordwrap", false);
		int len = getControlIntProperty("Length");
		// A positive "Length" replaces the requested maximum, and word wrap is forced off when
		// that length is below mSingleLinteMaxChars.
		if (len > 0) {
			maxLenght = len;
			if (maxLenght < GxUserControlBuilder.mSingleLinteMaxChars)
				wordWrap = false;
		}
		return newGxEditText(maxLenght, style, wordWrap);
	}

	protected IGxThemeField getGxEditTextPassword(String protectedAtt, String lbl, int maxLength, long style, boolean wordWrap, boolean obfuscate) {
		IGxThemeField field = newGxPasswordEditField(protectedAtt, maxLength, style, wordWrap, obfuscate);
		field.setLabel(lbl);
		return field;
	}

	/**
	 * These factory hooks seed the fields with mFormatedValue as their initial text; the password
	 * field gets no initial text.
	 */
	protected GxEditTextNumeric newGxEditTextNumeric(String value, int length, long style, boolean signed, boolean hasLabel) {
		return new GxEditTextNumeric(value, length, style, signed, hasLabel);
	}

	protected IGxThemeField getGxEditTextNumeric(int length, boolean signed) {
		return newGxEditTextNumeric(mFormatedValue, length, setInputStyles(), signed, getControlBooleanProperty("Label", false));
	}

	protected IGxThemeField getGxEditLabelNumeric() {
		IGxThemeField field = getGxEditTextNumeric(getDataLength(mDataItem), false);
		field.setReadOnly(true);
		return field;
	}

	protected GxPasswordEditField newGxPasswordEditField(String protectedAtt, int maxLength, long style, boolean wordWrap, boolean obfuscate) {
		return new GxPasswordEditField(protectedAtt, maxLength, style, wordWrap, obfuscate);
	}

	protected GxEditTextPhone newGxEditTextPhone(int maxLength, long lStype) {
		return new GxEditTextPhone(mFormatedValue, maxLength, lStype);
	}

	protected GxEditTextMail newGxEditTextMail(int maxLength, long lStype) {
		return new GxEditTextMail(mFormatedValue, maxLength, lStype);
	}

	protected GxEditText newGxEditText(int maxLenght, long style, boolean wordWrap) {
		return new GxEditText(mFormatedValue, maxLenght, style, wordWrap);
	}

	private long setInputStyles() {
		long style = 0;
		String p = getControlStringProperty("@InputStyle");

		// A missing or empty "@InputStyle" yields 0, without EDITABLE. Any other value yields
		// EDITABLE plus at most one case flag, matched exactly after lowercasing, and "upper" and
		// "lower" also add NO_NEWLINE.
		if (p != null && p.length() > 0) {

			p = p.toLowerCase();
			style = Field.EDITABLE;

			if (p.compareTo("numeric") == 0)
				style |= GxEditText.TRIM_LEADING_ZEROS;

			if (p.compareTo("uppercase") == 0)
				style |= GxEditText.INPUT_UPPERCASE;
			else if (p.compareTo("capitalize") == 0)
				style |= GxEditText.INPUT_CAPITALIZE_FIRST;

			else if (p.compareTo("lowercase") == 0)
				style |= GxEditText.INPUT_LOWERCASE;

			else if (p.compareTo("upper") == 0)
				style |= (TextField.NO_NEWLINE | GxEditText.INPUT_UPPERCASE);
			else if (p.compareTo("lower") == 0)
				style |= (TextField.NO_NEWLINE | GxEditText.INPUT_LOWERCASE);
		}
		return style;
	}
}
