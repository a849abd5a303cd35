/*
 * Builds a read-only screen that shows one PIM Contact. The constructor creates thirteen labelled,
 * non-editable edit fields, each capped at 50 characters. It walks the fields the contact reports
 * as populated and copies their values into fixed slots. It then adds only the slots that ended up
 * non-blank to a vertical manager. Display order therefore follows the slot array, salutation
 * first and fax last, not the order in which the contact lists its fields.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;

import javax.microedition.pim.Contact;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class ContactDetailsScreen extends MainScreen {

	public ContactDetailsScreen(Contact details) {
		String[] ss = new String[3];
		// Slots by index: 0 salutation, 1 first, 2 last, 3 email, 4 company, 5 title, 6 work, 7
		// work 2, 8 home, 9 home 2, 10 mobile, 11 pager, 12 fax; the switch below writes by these
		// indices, so renumbering one side requires changing the other.
		BasicEditField[] fields = new BasicEditField[13];
		VerticalFieldManager manager = new VerticalFieldManager();
		setTitle(new LabelField(MyApplication.getString(AppStringsResource.CONTACT_BLACKBERRYCONTACT), 1152921504606847040L));
		fields[0] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_SALUTATION) + ": ", "", 50, Field.READONLY);
		fields[1] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_FIRST) + ": ", "", 50, Field.READONLY);
		fields[2] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_LAST) + ": ", "", 50, Field.READONLY);
		fields[3] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_EMAIL) + ": ", "", 50, Field.READONLY);
		fields[4] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_COMPANY) + ": ", "", 50, Field.READONLY);
		fields[5] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_TITLE) + ": ", "", 50, Field.READONLY);
		fields[6] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_WORK) + ": ", "", 50, Field.READONLY);
		fields[7] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_WORK) + "2: ", "", 50, Field.READONLY);
		fields[8] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_HOME) + ": ", "", 50, Field.READONLY);
		fields[9] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_HOME) + "2: ", "", 50, Field.READONLY);
		fields[10] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_MOBILE) + ": ", "", 50, Field.READONLY);
		fields[11] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_PAGER) + ": ", "", 50, Field.READONLY);
		fields[12] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_FAX) + ": ", "", 50, Field.READONLY);
		// getFields lists only the field ids that hold data on this contact, so a slot whose field
		// is absent keeps its empty initial text and is dropped by the filter at the end.
		int[] contactFields = details.getFields();
		for (int i = 0; i < contactFields.length; i++) {
			switch (contactFields[i]) {
				case Contact.EMAIL:
					// Only the first e-mail value (index 0) is shown; any further addresses are
					// ignored.
					fields[3].setText(details.getString(Contact.EMAIL, 0));
					break;
				case Contact.NAME:
					if (details.countValues(Contact.NAME) > 0) {
						// The name value is a string array; the prefix, given and family names go to the
						// first three slots, and the remaining elements are not shown.
						String[] stringArray = details.getStringArray(Contact.NAME, 0);
						fields[0].setText(stringArray[Contact.NAME_PREFIX]);
						fields[1].setText(stringArray[Contact.NAME_GIVEN]);
						fields[2].setText(stringArray[Contact.NAME_FAMILY]);
					}
					break;
				case Contact.ORG:
					fields[4].setText(details.getString(Contact.ORG, 0));
					break;
				case Contact.TEL:
					// phone numbers, placed by their attribute
					for (int index = 0; index < details.countValues(Contact.TEL); index++) {
						// The attribute value must equal a case exactly, so a number whose
						// attributes combine several flags falls to the default branch and is not
						// shown. When two numbers share an attribute, the later index overwrites
						// the earlier: with mobile numbers at index 0 and 1, slot 10 ends up
						// holding index 1.
						switch (details.getAttributes(Contact.TEL, index)) {
							case Contact.ATTR_FAX:
								fields[12].setText(details.getString(Contact.TEL, index));
								break;
							case Contact.ATTR_HOME:
								fields[8].setText(details.getString(Contact.TEL, index));
								break;
							case Contact.ATTR_MOBILE:
								fields[10].setText(details.getString(Contact.TEL, index));
								break;
							case Contact.ATTR_PAGER:
								fields[11].setText(details.getString(Contact.TEL, index));
								break;
							case Contact.ATTR_WORK:
								fields[6].setText(details.getString(Contact.TEL, index));
								break;
							// This value fills the second home slot (index 9), and the next case
							// fills the second work slot (index 7).
							case 16777216:
								fields[9].setText(details.getString(Contact.TEL, index));
								break;
							case 33554432:
								fields[7].setText(details.getString(Contact.TEL, index));
								break;
							default:
								break;
						}
					}
					break;
				case Contact.TITLE:
					fields[5].setText(details.getString(Contact.TITLE, 0));
					break;
				default:
					break;
			}
		}
		// only non-empty fields are shown
		for (int i = 0; i < fields.length; i++) {
			String text = fields[i].getText();
			// Blank means empty after trimming, so a value made only of spaces is hidden as well.
			if (text != null && !text.toString().trim().equals("")) {
				manager.add(fields[i]);
			}
		}
		add(manager);
	}
}
