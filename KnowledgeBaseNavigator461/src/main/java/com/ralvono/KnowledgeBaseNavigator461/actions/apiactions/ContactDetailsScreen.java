/*
 * Shows one PIM contact on a read-only screen. Thirteen labelled edit fields start out empty. The
 * contact's filled-in fields are copied into them, and only the fields that end up with non-blank
 * text are added to a vertical manager, which becomes the screen body. Labels come from
 * MyApplication.getString with numeric keys. Slots 7 and 9 reuse the labels of slots 6 and 8 with
 * a "2" suffix.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import javax.microedition.pim.Contact;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class ContactDetailsScreen extends MainScreen
{

	/**
	 * The whole screen is built here. a_oNewContact must be non-null, because getFields is called
	 * on it without a check.
	 */
	public ContactDetailsScreen(Contact a_oNewContact)
	{
		// This array is replaced by the contact's own name array when a name is read, so its
		// length of 3 does not limit the indexes read later.
		String[] address = new String[3];
		// Slot layout: 0-2 name parts, 3 email, 4 organisation, 5 title, 6-7 one phone pair, 8-9
		// another phone pair, 10 mobile, 11 pager, 12 fax.
		BasicEditField[] oContactFields = new BasicEditField[13];
		VerticalFieldManager oVFM = new VerticalFieldManager();
		this.setTitle(new LabelField(MyApplication.getString(111),
				1152921504606847040L));
		// Every field starts empty, holds at most 50 characters and is READONLY, so the screen
		// only displays values.
		oContactFields[0] = new BasicEditField(MyApplication
				.getString(100) + ": ", "", 50, Field.READONLY);
		oContactFields[1] = new BasicEditField(MyApplication
				.getString(101) + ": ", "", 50, Field.READONLY);
		oContactFields[2] = new BasicEditField(MyApplication
				.getString(102) + ": ", "", 50, Field.READONLY);
		oContactFields[3] = new BasicEditField(MyApplication
				.getString(103) + ": ", "", 50, Field.READONLY);
		oContactFields[4] = new BasicEditField(MyApplication
				.getString(104) + ": ", "", 50, Field.READONLY);
		oContactFields[5] = new BasicEditField(MyApplication
				.getString(105) + ": ", "", 50, Field.READONLY);
		oContactFields[6] = new BasicEditField(MyApplication
				.getString(106) + ": ", "", 50, Field.READONLY);
		oContactFields[7] = new BasicEditField(MyApplication
				.getString(106) + "2: ", "", 50, Field.READONLY);
		oContactFields[8] = new BasicEditField(MyApplication
				.getString(107) + ": ", "", 50, Field.READONLY);
		oContactFields[9] = new BasicEditField(MyApplication
				.getString(107) + "2: ", "", 50, Field.READONLY);
		oContactFields[10] = new BasicEditField(MyApplication
				.getString(108) + ": ", "", 50, Field.READONLY);
		oContactFields[11] = new BasicEditField(MyApplication
				.getString(109) + ": ", "", 50, Field.READONLY);
		oContactFields[12] = new BasicEditField(MyApplication
				.getString(110) + ": ", "", 50, Field.READONLY);
		// Only fields the contact reports as holding data are visited. Any other slot stays empty
		// and is dropped by the final filter.
		int[] fields = a_oNewContact.getFields();
		for (int i = 0; i < fields.length; i++)
		{
			switch (fields[i])
			{
			case Contact.EMAIL:
				// Only the first email value (index 0) is shown.
				oContactFields[3].setText(a_oNewContact.getString(Contact.EMAIL,
						0));
				break;
			case Contact.NAME:
				if (a_oNewContact.countValues(Contact.NAME) > 0)
				{
					// Name parts are taken by position: element 3 goes to slot 0, element 1 to
					// slot 1 and element 0 to slot 2. Other elements are not shown.
					address = a_oNewContact.getStringArray(Contact.NAME, 0);
					oContactFields[0].setText(address[3]);
					oContactFields[1].setText(address[1]);
					oContactFields[2].setText(address[0]);
				}
				break;
			case Contact.ORG:
				oContactFields[4].setText(a_oNewContact.getString(Contact.ORG,
						0));
				break;
			case Contact.TEL:
				// Each phone value is matched by exact equality of its whole attribute mask. A
				// number whose mask combines several attributes matches no case and is skipped.
				// When two numbers share a mask, the later one overwrites the earlier in the same
				// slot.
				for (int j = 0; j < a_oNewContact.countValues(Contact.TEL); j++)
				{
					switch (a_oNewContact.getAttributes(Contact.TEL, j))
					{
					case Contact.ATTR_FAX:
						oContactFields[12].setText(a_oNewContact.getString(
								Contact.TEL, j));
						break;
					case Contact.ATTR_HOME:
						oContactFields[8].setText(a_oNewContact.getString(
								Contact.TEL, j));
						break;
					case Contact.ATTR_MOBILE:
						oContactFields[10].setText(a_oNewContact.getString(
								Contact.TEL, j));
						break;
					case Contact.ATTR_PAGER:
						oContactFields[11].setText(a_oNewContact.getString(
								Contact.TEL, j));
						break;
					case Contact.ATTR_WORK:
						oContactFields[6].setText(a_oNewContact.getString(
								Contact.TEL, j));
						break;
					// This mask fills slot 9, the second field that shares slot 8's label.
					case 16777216:
						oContactFields[9].setText(a_oNewContact.getString(
								Contact.TEL, j));
						break;
					// This mask fills slot 7, the second field that shares slot 6's label.
					case 33554432:
						oContactFields[7].setText(a_oNewContact.getString(
								Contact.TEL, j));
						break;
					default:
						break;
					}
				}
				break;
			case Contact.TITLE:
				oContactFields[5].setText(a_oNewContact.getString(
						Contact.TITLE, 0));
				break;
			}

		}
		// Filtering runs after all values are copied, so the on-screen order follows the slot
		// order, not the contact's field order. Whitespace-only values are hidden as well.
		for (int i = 0; i < oContactFields.length; i++)
		{
			String value = oContactFields[i].getText();
			if ((value != null) && (value.toString().trim().length() > 0))
				oVFM.add(oContactFields[i]);
		}
		this.add(oVFM);
	}

}
