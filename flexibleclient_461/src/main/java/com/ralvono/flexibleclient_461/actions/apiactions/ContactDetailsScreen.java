package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;

import javax.microedition.pim.Contact;

import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class ContactDetailsScreen extends MainScreen {

	public ContactDetailsScreen(Contact details) {
		// This array is never read.
		String[] ss = new String[3];
		BasicEditField[] fields = new BasicEditField[13];
		VerticalFieldManager manager = new VerticalFieldManager();
		setTitle(new LabelField(MyApplication.getString(AppStringsResource.CONTACT_BLACKBERRYCONTACT), 1152921504606847040L));
		// Fields 0 to 12 form a fixed slot table; the switch below fills each slot by index, so
		// reordering or inserting fields here means changing every index used in the loop.
		fields[0] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_SALUTATION) + ": ", "", 50, 9007199254740992L);
		fields[1] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_FIRST) + ": ", "", 50, 9007199254740992L);
		fields[2] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_LAST) + ": ", "", 50, 9007199254740992L);
		fields[3] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_EMAIL) + ": ", "", 50, 9007199254740992L);
		fields[4] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_COMPANY) + ": ", "", 50, 9007199254740992L);
		fields[5] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_TITLE) + ": ", "", 50, 9007199254740992L);
		fields[6] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_WORK) + ": ", "", 50, 9007199254740992L);
		fields[7] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_WORK) + "2: ", "", 50, 9007199254740992L);
		fields[8] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_HOME) + ": ", "", 50, 9007199254740992L);
		fields[9] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_HOME) + "2: ", "", 50, 9007199254740992L);
		fields[10] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_MOBILE) + ": ", "", 50, 9007199254740992L);
		fields[11] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_PAGER) + ": ", "", 50, 9007199254740992L);
		fields[12] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_FAX) + ": ", "", 50, 9007199254740992L);
		// Only fields the contact actually holds are listed, so slots for absent fields keep their
		// empty initial text and are hidden later.
		int[] contactFields = details.getFields();
		for (int i = 0; i < contactFields.length; i++) {
			switch (contactFields[i]) {
				case 103:
					// Only the first value (index 0) of this field is shown, even if the contact
					// holds several.
					fields[3].setText(details.getString(103, 0));
					break;
				case 106:
					if (details.countValues(106) > 0) {
						// The name value is a string array; elements 3, 1 and 0 go to the first
						// three slots, and the remaining elements are not shown.
						String[] stringArray = details.getStringArray(106, 0);
						fields[0].setText(stringArray[3]);
						fields[1].setText(stringArray[1]);
						fields[2].setText(stringArray[0]);
					}
					break;
				case 109:
					fields[4].setText(details.getString(109, 0));
					break;
				case 115:
					// phone numbers, placed by their attribute
					for (int index = 0; index < details.countValues(115); index++) {
						switch (details.getAttributes(115, index)) {
							case 4:
								fields[12].setText(details.getString(115, index));
								break;
							case 8:
								fields[8].setText(details.getString(115, index));
								break;
							case 16:
								fields[10].setText(details.getString(115, index));
								break;
							case 64:
								fields[11].setText(details.getString(115, index));
								break;
							case 512:
								fields[6].setText(details.getString(115, index));
								break;
							case 16777216:
								fields[9].setText(details.getString(115, index));
								break;
							case 33554432:
								fields[7].setText(details.getString(115, index));
								break;
							default:
								break;
						}
					}
					break;
				case 116:
					fields[5].setText(details.getString(116, 0));
					break;
				default:
					break;
			}
		}
		// only non-empty fields are shown
		for (int i = 0; i < fields.length; i++) {
			String text = fields[i].getText();
			if (text != null && !text.toString().trim().equals("")) {
				manager.add(fields[i]);
			}
		}
		// The manager is added once, after every field has been filled and filtered, so the screen
		// shows only the final set.
		add(manager);
	}
}
