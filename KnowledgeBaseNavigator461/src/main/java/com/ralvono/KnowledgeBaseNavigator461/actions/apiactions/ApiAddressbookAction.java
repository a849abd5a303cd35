/*
 * Adds, removes or opens a contact in the device PIM contact list, choosing the operation from the
 * start of the method name. Parameters are read by position: last name, first name, e-mail, work
 * phone and, when adding, company; missing ones stay empty strings. Removing and opening share
 * searchContacts, which scores contacts against those values, and both act only on its first
 * element. Adding commits through EndContactProcess, which then offers on the event thread to show
 * the contact via viewContact. ContactPhotoLoader ends in that same EndContactProcess, with
 * optional photo bytes.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

import net.rim.blackberry.api.invoke.AddressBookArguments;
import net.rim.blackberry.api.invoke.Invoke;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.component.Dialog;

public class ApiAddressbookAction extends ApiAction
{
	/**
	 * Matching is case-insensitive and by prefix, so any method beginning with "addcontact"
	 * selects addContact. A method matching none of the three returns false without showing a
	 * dialog.
	 */
	@Override
	public boolean DoApi()
	{
		boolean status = false;

		if (mMethod.toLowerCase().startsWith("addcontact"))
		{
			status = addContact();
		}
		else if (mMethod.toLowerCase().startsWith("removecontact"))
		{
			status = removeContact();
		}
		else if (mMethod.toLowerCase().startsWith("viewcontact"))
		{
			status = openContact();
		}

		return status;
	}

	private boolean addContact()
	{
		String lastName = "";
		String firstName = "";
		String eMail = "";
		String workPhone = "";
		String company = "";
		// The size checks let an action declare fewer parameters. These casts sit outside the try,
		// so each present value must be a String.
		if (mParameterValues.size() > 0)
			lastName = (String)mParameterValues.elementAt(0);
		if (mParameterValues.size() > 1)
			firstName = (String)mParameterValues.elementAt(1);
		if (mParameterValues.size() > 2)
			eMail = (String)mParameterValues.elementAt(2);
		if (mParameterValues.size() > 3)
			workPhone = (String)mParameterValues.elementAt(3);
		if (mParameterValues.size() > 4)
			company = (String)mParameterValues.elementAt(4);

		try
		{
			// Write-only access is enough because this path only creates a contact.
			ContactList addressBook = (ContactList)PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.WRITE_ONLY);

			Contact newContact = addressBook.createContact();

			// The array is sized by the list's own NAME layout; slots not assigned below stay
			// null.
			String[] Name = new String[addressBook.stringArraySize(Contact.NAME)];

			// First parameter goes to the given name
			Name[Contact.NAME_GIVEN] = lastName;
			// Second parameter goes to the family name
			Name[Contact.NAME_FAMILY] = firstName;
			newContact.addStringArray(Contact.NAME, Contact.ATTR_NONE, Name);

			// EMAIL
			newContact.addString(Contact.EMAIL, Contact.ATTR_NONE, eMail);

			// ORGANIZATION
			newContact.addString(Contact.ORG, Contact.ATTR_NONE, company);

			// WorkPhone
			newContact.addString(Contact.TEL, Contact.ATTR_NONE, workPhone);

			// A null picture means no photo field is added. The commit and the follow-up prompt
			// happen inside EndContactProcess.
			EndContactProcess(newContact, null);

		}
		catch (Exception e)
		{
			// Any failure, including the commit, shows string 11 and returns false.
			ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(11));
			return false;
		}

		return true;
	}

	/**
	 * Removes the first contact returned by searchContacts. previousVectorSize keeps the count
	 * taken before removal so the catch can reopen the list and treat a lower count as success: 10
	 * contacts before and 9 after counts as removed.
	 */
	private boolean removeContact()
	{
		boolean contactRemoved = false;
		int previousVectorSize = 0;
		String lastName = "";
		String firstName = "";
		String eMail = "";
		String workPhone = "";
		if (mParameterValues.size() > 0)
			lastName = (String)mParameterValues.elementAt(0);
		if (mParameterValues.size() > 1)
			firstName = (String)mParameterValues.elementAt(1);
		if (mParameterValues.size() > 2)
			eMail = (String)mParameterValues.elementAt(2);
		if (mParameterValues.size() > 3)
			workPhone = (String)mParameterValues.elementAt(3);

		try
		{
			ContactList addressBook = (ContactList)PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE);
			Vector contactToRemove = null;

			Contact tempContact = null;

			// Look for every single item, and then search for matches in any
			// given contact field
			Vector contactList = enumToVector(addressBook.items());

			// An empty address book leaves contactToRemove null, which leads to the not-found
			// dialog below.
			if (contactList != null && contactList.size() > 0)
			{
				contactToRemove = searchContacts(contactList, lastName, firstName, eMail, workPhone);
				// keep this value to test
				previousVectorSize = contactList.size();
			}

			if (contactToRemove != null && contactToRemove.size() > 0)
				tempContact = (Contact)contactToRemove.elementAt(0);

			// Best match found, remove it
			if (tempContact != null)
			{
				// REMOVE CONTACT
				addressBook.removeContact(tempContact);
				contactRemoved = true;
			}

			else
			{
				// FAILED
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(99));
				// The not-found path returns before the confirmation message.
				return contactRemoved;
			}

		}
		catch (Exception e)
		{
			try
			{
				// WE CONFIRM THAT THE CONTACT WAS REMOVED
				// SINCE ITS RECOUNTED LOWER THAN IT FIRST WAS
				ContactList addressBook = (ContactList)PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE);
				Vector contactList = enumToVector(addressBook.items());
				// If the exception came before the count was taken, previousVectorSize is still 0,
				// this test cannot pass, and string 96 is shown.
				if (previousVectorSize > contactList.size())
					contactRemoved = true;

				else
					ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(96)); // fail

			}
			catch (Exception f)
			{
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(96)); // fail
			}

		}

		// Confirmation message
		if (contactRemoved)
			ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(113));

		return contactRemoved;
	}

	/**
	 * Joins the prefix, given and family parts in that order with single spaces, trimming each one
	 * and skipping null or blank parts. {null, " Ann ", "Lee"} in those slots gives "Ann Lee".
	 */
	private String joinName(String[] names)
	{
		StringBuffer sb = new StringBuffer();
		int[] parts = { Contact.NAME_PREFIX, Contact.NAME_GIVEN, Contact.NAME_FAMILY };
		for (int i = 0; i < parts.length; i++)
		{
			String p = names[parts[i]];
			if (p != null && p.trim().length() > 0)
			{
				if (sb.length() > 0)
					sb.append(' ');
				sb.append(p.trim());
			}
		}
		return sb.toString();
	}

	/** enum needs to be converted to Vector in order to loop through it **/
	@SuppressWarnings("unchecked")
	private Vector enumToVector(Enumeration contactEnum)
	{
		Vector result = new Vector();
		// A null enumeration yields an empty vector, so callers never receive null.
		if (contactEnum == null)
			return result;

		while (contactEnum.hasMoreElements())
		{
			result.addElement(contactEnum.nextElement());
		}
		return result;
	}

	/**
	 * An exact case-insensitive e-mail match or exact phone match is decisive and returns a
	 * one-element vector at once. Otherwise names add points: 5 when the last or first name alone
	 * equals the joined name, 20 when "last first" equals it, and 1 per check whose text
	 * StringUtil.contains finds in the given or family part instead. A contact beating every
	 * earlier score goes to the front; a lower or equal positive score is appended. Element 0 is
	 * therefore the first top scorer, and the rest are unsorted.
	 */
	private Vector searchContacts(Vector contactList, String lastName, String firstName, String eMail, String workPhone)
	{
		Vector matchedContact = new Vector();
		// Highest score placed at the front so far; starting at 0 means a contact needs at least 1
		// point to be kept.
		int addedValue = 0;
		for (int i = 0; i < contactList.size(); i++)
		{
			Contact tempContact = (Contact)contactList.elementAt(i);
			int fields[] = ((Contact)contactList.elementAt(i)).getFields();
			int matchValue = 0;
			// Once set, the remaining e-mail and phone checks for this contact are skipped, though
			// name scoring still runs.
			boolean matchFound = false;

			for (int k = 0; k < fields.length; k++)
			{
				switch (fields[k])
				{
					case Contact.EMAIL:
						// Only the contact's first e-mail value is compared.
						if (eMail != null && eMail.trim().length() > 0 && !matchFound)
							matchFound = eMail.equalsIgnoreCase(tempContact.getString(Contact.EMAIL, 0));
						break;
					case Contact.NAME:
						String[] nameVector = new String[3];
						// Uses the first NAME value only; indexing it assumes the array reaches
						// the given and family slots.
						String[] AllNames = tempContact.getStringArray(Contact.NAME, 0);

						// LAST
						if (lastName != null && lastName.length() > 0)
						{
							// Compared against "prefix given family", with missing or empty parts
							// left out.
							if (lastName.equalsIgnoreCase(joinName(AllNames)))
								matchValue = matchValue + 5;
							else if (StringUtil.contains(AllNames[Contact.NAME_GIVEN], lastName))
								matchValue++;
							else if (StringUtil.contains(AllNames[Contact.NAME_FAMILY], lastName))
								matchValue++;
						}

						// FIRST
						if (firstName != null && firstName.length() > 0)
						{
							if (firstName.equalsIgnoreCase(joinName(AllNames)))
								matchValue = matchValue + 5;
							else if (StringUtil.contains(AllNames[Contact.NAME_GIVEN], firstName))
								matchValue++;
							else if (StringUtil.contains(AllNames[Contact.NAME_FAMILY], firstName))
								matchValue++;
						}

						// FULL NAME OF THE CONTACT
						if ((lastName != null && lastName.length() > 0) || (firstName != null && firstName.length() > 0))
						{
							// With one name empty the joined text still trims cleanly: "Ann" and
							// "" give "Ann", so a single name matching the whole joined name also
							// earns 20.
							String fullName = lastName + " " + firstName;
							if (fullName.trim().equalsIgnoreCase(joinName(AllNames)))
								matchValue += 20;
							else if (StringUtil.contains(AllNames[Contact.NAME_GIVEN], fullName.trim()))
								matchValue++;
							else if (StringUtil.contains(AllNames[Contact.NAME_FAMILY], fullName.trim()))
								matchValue++;

						}
						break;
					case Contact.TEL:
						// Phone numbers must match exactly, with no normalisation.
						if (workPhone != null && workPhone.trim().length() > 0 && !matchFound)
						{
							boolean WORK2 = false;
							boolean WORK = false;
							boolean HOME = false;
							boolean FAX = false;
							boolean PAGER = false;
							boolean HOME2 = false;
							boolean MOBILE = false;
							boolean OTHER = false;
							// Each attribute flag keeps only the result for the last number
							// carrying that attribute, while OTHER collects matches with OR.
							for (int k2 = 0; k2 < tempContact.countValues(Contact.TEL); k2++)
							{

								int tempValue = tempContact.getAttributes(Contact.TEL, k2);

								switch (tempValue)
								{
									case Contact.ATTR_WORK:
										WORK = workPhone.equals(tempContact.getString(Contact.TEL, k2));
										break;

									case Contact.ATTR_MOBILE:
										MOBILE = workPhone.equals(tempContact.getString(Contact.TEL, k2));
										break;

									case Contact.ATTR_HOME:
										HOME = workPhone.equals(tempContact.getString(Contact.TEL, k2));
										break;

									case Contact.ATTR_FAX:
										FAX = workPhone.equals(tempContact.getString(Contact.TEL, k2));
										break;

									case Contact.ATTR_PAGER:
										PAGER = workPhone.equals(tempContact.getString(Contact.TEL, k2));
										break;

									case 16777216:
										WORK2 = workPhone.equals(tempContact.getString(Contact.TEL, k2));
										break;

									case 33554432:
										HOME2 = workPhone.equals(tempContact.getString(Contact.TEL, k2));
										break;

									// Any other attribute, e.g. none as addContact stores it.
									default:
										OTHER = OTHER || workPhone.equals(tempContact.getString(Contact.TEL, k2));
										break;

								}
							}
							// A match under any attribute counts as an exact match.
							matchFound = WORK || MOBILE || HOME || FAX || PAGER || WORK2 || HOME2 || OTHER;

						}
				}
			}

			// The returned vector holds only this contact, even if an earlier contact had a high
			// name score.
			if (matchFound)
			{
				// Perfect match took over all probabilities, return perfect
				// match directly on first and only position
				matchedContact.insertElementAt(tempContact, 0);
				return matchedContact;
			}
			else
			{
				if (matchValue > addedValue)
				{
					// Better score than any previous match: put it first.
					matchedContact.insertElementAt(tempContact, 0);
					addedValue = matchValue;
				}

				else if (matchValue > 0)
				{
					matchedContact.addElement(tempContact);

				}
			}
		}

		return matchedContact;
	}

	/**
	 * Uses the same parameter reading and search as removeContact, but opens the list read-only
	 * and shows the best match. When nothing is found it shows string 99, and any exception shows
	 * string 97; both cases return false.
	 */
	private boolean openContact()
	{
		boolean contactOpened = false;
		String lastName = "";
		String firstName = "";
		String eMail = "";
		String workPhone = "";
		Contact tempContact = null;

		// Unlike add and remove, a null parameter vector is tolerated here and simply leaves every
		// field empty.
		if (mParameterValues != null)
		{
			if (mParameterValues.size() > 0)
				lastName = (String)mParameterValues.elementAt(0);
			if (mParameterValues.size() > 1)
				firstName = (String)mParameterValues.elementAt(1);
			if (mParameterValues.size() > 2)
				eMail = (String)mParameterValues.elementAt(2);
			if (mParameterValues.size() > 3)
				workPhone = (String)mParameterValues.elementAt(3);
		}

		try
		{

			ContactList addressBook = (ContactList)PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);

			// Look for every single item, and then search for matches in any
			// given contact field
			Vector contactList = enumToVector(addressBook.items());
			Vector contactsFound = null;

			if (contactList != null && contactList.size() > 0)
				contactsFound = searchContacts(contactList, lastName, firstName, eMail, workPhone);

			if (contactsFound != null && contactsFound.size() > 0)
				tempContact = (Contact)contactsFound.elementAt(0);

			if (tempContact == null)
			{
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(99));
				return contactOpened;
			}

			else
			{
				viewContact(tempContact);
				contactOpened = true;
			}

		}
		catch (Exception e)
		{
			ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(97));
		}

		return contactOpened;

	}

	/**
	 * Tries the built-in address book in view mode, then in compose mode. Only if both throw does
	 * it push ContactDetailsScreen for the contact.
	 */
	private void viewContact(Contact contact)
	{
		Object contactApp = null;
		// Let's check if there is any application to open a contact
		try
		{

			Invoke.invokeApplication(Invoke.APP_TYPE_ADDRESSBOOK, new AddressBookArguments(AddressBookArguments.ARG_VIEW, contact));

		}
		catch (Exception e1)
		{
			try
			{
				Invoke.invokeApplication(Invoke.APP_TYPE_ADDRESSBOOK, new AddressBookArguments(AddressBookArguments.ARG_COMPOSE, contact));
			}

			catch (Exception e2)
			{

				// Push our own contact screen
				MyApplication.getInstance().pushScreen(new ContactDetailsScreen(contact));
			}
		}
	}

	/**
	 * Adds the photo when bytes are given, then commits. A commit failure throws PIMException
	 * before any prompt appears. The question is queued with invokeLater rather than shown from
	 * the calling thread; choosing option 0, which is also the default, opens the contact.
	 */
	public void EndContactProcess(final Contact newContact, byte[] pictureData) throws PIMException
	{
		if (pictureData != null)
			newContact.addBinary(Contact.PHOTO, Contact.ATTR_NONE, pictureData, 0, pictureData.length);

		newContact.commit();

		MyApplication.getInstance().invokeLater(new Runnable() {

			@Override
			public void run()
			{
				// Ask the user if he wants to view the contact right away
				int option = Dialog.ask(MyApplication.getString(10), new String[] {
						MyApplication.getString(2), MyApplication.getString(3)
				}, 0);

				if (option == 0)
					viewContact(newContact);
			}

		});
	}

	/**
	 * Download callback that completes adding the contact. Both callbacks still commit the contact
	 * without a photo when nothing usable arrived.
	 */
	class ContactPhotoLoader implements WebDataCallback
	{
		private Contact contact;
		/**
		 * Stored by setDownloading and reported by isDownloading; nothing else in this class reads
		 * it.
		 */
		protected boolean mIsDownloading = false;

		public ContactPhotoLoader(Contact contact)
		{
			this.contact = contact;
		}

		@Override
		public void callback(String rawData)
		{
			byte[] pictureData = null;
			try
			{
				// A text reply starting with "Exception" is treated as no picture.
				if (!rawData.startsWith("Exception"))
				{
					pictureData = rawData.getBytes();
				}

				EndContactProcess(contact, pictureData);

			}
			catch (Exception e)
			{
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(11));
			}
		}

		@Override
		public void callback(EncodedImage rawData)
		{
			byte[] pictureData = null;
			try
			{
				if (rawData != null)
				{
					pictureData = rawData.getData();
				}

				EndContactProcess(contact, pictureData);

			}
			catch (PIMException e)
			{
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(11));
			}
		}

		@Override
		public int getExpectedHeight()
		{
			return 0;
		}

		@Override
		public int getExpectedWidth()
		{
			return 0;
		}

		@Override
		public int getDisplayType()
		{
			return 6;
		}

		@Override
		public void setDownloading(boolean downloading)
		{
			this.mIsDownloading = downloading;
		}

		@Override
		public boolean isDownloading()
		{
			return mIsDownloading;
		}

		@Override
		public boolean updateOnFail()
		{
			return false;
		}

	}

}
