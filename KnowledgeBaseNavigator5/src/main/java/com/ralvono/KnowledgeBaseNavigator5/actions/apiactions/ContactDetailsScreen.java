/*
 * Shows a PIM contact on a read-only screen. Thirteen labelled, read-only edit fields are created
 * in a fixed order. Each field the contact reports is copied into its slot. Only the slots that
 * end up with non-blank text are added to a vertical manager, so the screen lists just the
 * populated details.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import javax.microedition.pim.Contact;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class ContactDetailsScreen extends MainScreen {
	public ContactDetailsScreen(Contact c) {
		
		// Declare the labels
		String labels[] = new String[3];
		
		
		// Declare the edit fields
		BasicEditField fields[] = new BasicEditField[13];
		
		VerticalFieldManager vfm = new VerticalFieldManager();
		setTitle(new LabelField(MyApplication.getString(AppStringsResource.CONTACT_BLACKBERRYCONTACT), 1152921504606847040L));
		
		// Initialize the edit fields
		fields[0] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_SALUTATION) + ": ", "", 50,
		Field.READONLY);
		fields[1] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_FIRST) + ": ", "", 50,
		Field.READONLY);
		fields[2] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_LAST) + ": ", "", 50,
		Field.READONLY);
		fields[3] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_EMAIL) + ": ", "", 50,
		Field.READONLY);
		fields[4] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_COMPANY) + ": ", "", 50,
		Field.READONLY);
		fields[5] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_TITLE) + ": ", "", 50,
		Field.READONLY);
		fields[6] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_WORK) + ": ", "", 50,
		Field.READONLY);
		fields[7] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_WORK) + "2: ", "", 50,
		Field.READONLY);
		fields[8] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_HOME) + ": ", "", 50,
		Field.READONLY);
		fields[9] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_HOME) + "2: ", "", 50,
		Field.READONLY);
		fields[10] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_MOBILE) + ": ", "", 50,
		Field.READONLY);
		fields[11] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_PAGER) + ": ", "", 50,
		Field.READONLY);
		fields[12] = new BasicEditField(MyApplication.getString(AppStringsResource.CONTACT_FAX) + ": ", "", 50,
		Field.READONLY);

		// getFields lists only the field IDs that hold data, so slots with no data stay empty and
		// are hidden later.
		int[] fieldsID = c.getFields();
		for (int i = 0; i < fieldsID.length; ++i)
		{
			switch (fieldsID[i])
			{
		
				case Contact.EMAIL:
					// Only the first email value, index 0, is shown; the same applies to company
					// and title.
					fields[3].setText(c.getString(Contact.EMAIL, 0));
					break;
					
				case Contact.NAME:
					if (c.countValues(Contact.NAME) > 0)
					{
						// NAME is a string array indexed by the NAME_PREFIX, NAME_GIVEN and
						// NAME_FAMILY constants, which fill slots 0, 1 and 2.
						String[] names = c.getStringArray(Contact.NAME, 0);
						fields[0].setText(names[Contact.NAME_PREFIX]);
						fields[1].setText(names[Contact.NAME_GIVEN]);
						fields[2].setText(names[Contact.NAME_FAMILY]);
					}
					break;
					
				case Contact.ORG:
					fields[4].setText(c.getString(Contact.ORG, 0));
					break;
					
				case Contact.TEL:
					for(int tel=0; tel<c.countValues(Contact.TEL); tel++){
						// The whole attribute bitmask is compared with single values. A number
						// carrying combined attributes matches no case and is not shown, and a
						// later number with the same attribute overwrites an earlier one.
						switch (c.getAttributes(Contact.TEL, tel))
						{
							case Contact.ATTR_FAX:
								fields[12].setText(c.getString(Contact.TEL, tel));
								break;
								
							case Contact.ATTR_HOME:
								fields[8].setText(c.getString(Contact.TEL, tel));
								break;
							
							case Contact.ATTR_MOBILE:
								fields[10].setText(c.getString(Contact.TEL, tel));
								break;
								
							case Contact.ATTR_PAGER:
								fields[11].setText(c.getString(Contact.TEL, tel));
								break;
								
							case Contact.ATTR_WORK:
								fields[6].setText(c.getString(Contact.TEL, tel));
								break;
								
							// second home number
							case 16777216:
								fields[9].setText(c.getString(Contact.TEL, tel));
								break;
								
							// second work number
							case 33554432:
								fields[7].setText(c.getString(Contact.TEL, tel));
								break;
							
						}
					}
					break;
					
				case Contact.TITLE:
					fields[5].setText(c.getString(Contact.TITLE, 0));
					break;
					
			}
		}
		
		// Text that is null, empty or only whitespace is skipped, so for example a contact with
		// only an email shows one row.
		for(int i=0; i<fields.length; i++){
			Object field = fields[i].getText();
			if (field != null && field.toString().trim().length() > 0)
			{
				vfm.add(fields[i]);
			}
		}
		
		add(vfm);
	}
}
