/*
 * Handles address-book API calls. DoApi picks add, remove or view from the method prefix and
 * reports the outcome through Done. Remove and view read the whole contact list, rank candidates
 * with searchContacts, and act on the entry at index 0. Add builds a new Contact and hands it to
 * EndContactProcess, which commits it and offers to open it with viewContact. Parameters are
 * positional: first name, last name, email, phone, and for add only, a company name.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;

import net.rim.blackberry.api.invoke.AddressBookArguments;
import net.rim.blackberry.api.invoke.Invoke;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.component.Dialog;

public class ApiAddressbookAction extends ApiAction {


	/**
	 * The match is on the prefix of mMethod, so variants such as "addcontact..." also select
	 * addContact. An unrecognised method leaves ok false. Done is called with the outcome on every
	 * path, including the unrecognised one.
	 */
	public boolean DoApi() {

		boolean ok = false;
		if (mMethod.startsWith("addcontact")) {

			ok = addContact();
		} else if (mMethod.startsWith("removecontact")) {

			ok = removeContact();
		} else if (mMethod.startsWith("viewcontact")) {

			ok = openContact();
		}

		Done(ok);
		return ok;
	}


	private boolean removeContact() {

		// countContacts stays 0 unless the list was read and was non-empty. The recovery path
		// below compares against it, so a failure before that point is always reported as a failed
		// removal.
		int countContacts = 0;
		boolean doRemove = false;
		String firstName = "";
		String lastName = "";
		String email = "";
		String phone = "";


		// Missing trailing parameters keep their empty-string defaults, which searchContacts
		// treats as not given.
		if (mParameterValues.size() > 0)
			firstName = (String) mParameterValues.elementAt(0);
		if (mParameterValues.size() > 1)
			lastName = (String) mParameterValues.elementAt(1);
		if (mParameterValues.size() > 2)
			email = (String) mParameterValues.elementAt(2);
		if (mParameterValues.size() > 3)
			phone = (String) mParameterValues.elementAt(3);


		try {
			// acceso a la lista de contactos
			ContactList contactList = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE);
			// devuelve un Enumeration, por eso hay que transformarlo
			Enumeration allContacts = contactList.items();
			Vector allContactsVector = enumToVector(allContacts);
			Contact targetContact = null;
			Vector matches = null;

			if (allContactsVector != null && allContactsVector.size() > 0) {
				matches = searchContacts(allContactsVector, firstName, lastName, email, phone);
				countContacts = allContactsVector.size();
			}

			// Element 0 is the best candidate: a full email or phone match, or else the contact
			// that first reached the highest name score.
			if (matches != null && matches.size() > 0)
				targetContact = (Contact) matches.elementAt(0);

			if (targetContact == null) {
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.ACTION_CONTACT_NOTFOUND));
				return doRemove;
			}

			contactList.removeContact(targetContact);
			doRemove = true;
		} catch (Exception ex) {
			//check if it was deleted dispite the exception
			try {
				// The exception may come after the entry was already removed, so the list is
				// reopened and its size compared with the count taken before. For example, 12
				// contacts before and 11 now counts as a successful removal.
				ContactList contactList = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE);
				Enumeration allContacts = contactList.items();
				Vector allContactsVector = enumToVector(allContacts);

				if (countContacts > allContactsVector.size())
					doRemove = true;
				else
					ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.ACTION_CONTACT_REMOVEFAIL));
			}
			catch (Exception e) { 
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.ACTION_CONTACT_REMOVEFAIL));
			}
		}

		// Shown for both the normal path and the recovered one; the not-found path has already
		// returned.
		if (doRemove)
			ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.ACTION_CONTACT_REMOVED_OK));

		return doRemove;
	}

	/**
	 * A null enumeration yields an empty vector, never null, so the callers' null checks on the
	 * result always pass.
	 */
	private Vector enumToVector(Enumeration e) {
		Vector v = new Vector();
		if (e == null)
			return v;
		while (e.hasMoreElements()) {
			v.addElement(e.nextElement());
		}
		return v;

	}

	/**
	 * Builds "prefix given family" from a PIM name array, trimming each part, skipping null or
	 * blank ones and putting single spaces between them. For example, prefix null, given " Ana "
	 * and family "Diaz" give "Ana Diaz". The array must have slots at the NAME_PREFIX, NAME_GIVEN
	 * and NAME_FAMILY indexes.
	 */
	private String joinName(String[] nameData) {
		StringBuffer sb = new StringBuffer();
		int[] parts = {Contact.NAME_PREFIX, Contact.NAME_GIVEN, Contact.NAME_FAMILY};
		for (int i = 0; i < parts.length; i++) {
			String p = nameData[parts[i]];
			if (p != null && p.trim().length() > 0) {
				if (sb.length() > 0)
					sb.append(' ');
				sb.append(p.trim());
			}
		}
		return sb.toString();
	}


	/**
	 * Each contact's fields are scanned once. Email and phone give an all-or-nothing full match,
	 * while names add to a score. Contacts scoring zero are left out, so an empty result means no
	 * candidate.
	 */
	private Vector searchContacts(Vector allContactsVector, String firstName, String lastName, String email, String phone) {

		int maxCount = 0;
		Vector matches = new Vector();

		for (int i = 0; i < allContactsVector.size(); i++) {
			// Obtener el contacto segun el indice
			Contact currentContact = (Contact) allContactsVector.elementAt(i);
			int[] fields = ((Contact) allContactsVector.elementAt(i)).getFields();
			int count = 0;
			// full is set by an exact phone match or a case-insensitive email match. Once set, it
			// stops further email and phone checks for this contact.
			boolean full = false;

			for (int j = 0; j < fields.length; j++) {

				switch (fields[j]) {

					case (Contact.EMAIL):
						// Only the contact's first email value (index 0) is compared.
						if (!full && email != null && email.trim().length() > 0)
							if (email.equalsIgnoreCase(currentContact.getString(Contact.EMAIL, 0))) {
								full = true;
							}

						break;
					case (Contact.NAME): {
						String[] name = new String[3];

						String[] nameData = currentContact.getStringArray(Contact.NAME, 0);

						if (firstName != null && firstName.length() > 0) {
							// The full-name form compared here is "prefix given family", with
							// missing or empty parts left out. A match on the whole string
							// scores 5; otherwise a substring hit on the given or family name
							// scores 1.
							if (firstName.equalsIgnoreCase(joinName(nameData))) {
								count += 5;
							} else {
								if (StringUtil.contains(nameData[Contact.NAME_GIVEN], firstName))
									count += 1;
								else if (StringUtil.contains(nameData[Contact.NAME_FAMILY], firstName))
									count += 1;
							}
						}

						if (lastName != null && lastName.length() > 0) {
							if (lastName.equalsIgnoreCase(joinName(nameData))) {
								count += 5;
							} else {
								if (StringUtil.contains(nameData[Contact.NAME_GIVEN], lastName))
									count += 1;
								else if (StringUtil.contains(nameData[Contact.NAME_FAMILY], lastName))
									count += 1;
							}
						}

						// First and last name joined and trimmed must equal the full name to score
						// 20. For example "Ana" and "Diaz" match a contact with prefix "" given
						// "Ana" family "Diaz", since empty parts are left out of the full name.
						if ((firstName != null && firstName.length() > 0) || (lastName != null && lastName.length() > 0)) {
							if (((firstName + " " + lastName).trim()).equalsIgnoreCase(joinName(nameData))) {

								// Worked total: first name "Ana Diaz" with an empty last name
								// scores 5 from the first-name check and nothing from the
								// last-name check. It scores 20 here, since "Ana Diaz " trims to
								// "Ana Diaz", giving 25. Without a whole-name match, one NAME
								// field scores at most 3.
								count += 20;
							} else {
								if (StringUtil.contains(nameData[Contact.NAME_GIVEN], (firstName + " " + lastName).trim()))
									count += 1;
								else if (StringUtil.contains(nameData[Contact.NAME_FAMILY], (firstName + " " + lastName).trim()))
									count += 1;
							}
						}
					}

						break;
					case (Contact.TEL):


						if (!full && phone != null && phone.trim().length() > 0) {

							// The number may be stored under any of several attributes,
							// so each one is compared
							boolean faxPhone = false;
							boolean homePhone = false;
							boolean mobilePhone = false;
							boolean pagerPhone = false;
							boolean workPhone = false;
							boolean altPhone1 = false;
							boolean altPhone2 = false;
							boolean otherPhone = false;
							// Every stored phone value is visited, and a value counts only if it
							// equals phone exactly, including spacing and punctuation.
							for (int k = 0; k < currentContact.countValues(Contact.TEL); k++) {
								switch (currentContact.getAttributes(Contact.TEL, k)) {

									case (Contact.ATTR_FAX):
										faxPhone = (phone.equals(currentContact.getString(Contact.TEL, k)));
										break;
									case (Contact.ATTR_HOME):
										homePhone = (phone.equals(currentContact.getString(Contact.TEL, k)));
										break;
									case (Contact.ATTR_MOBILE):
										mobilePhone = (phone.equals(currentContact.getString(Contact.TEL, k)));
										break;
									case (Contact.ATTR_PAGER):
										pagerPhone = (phone.equals(currentContact.getString(Contact.TEL, k)));
										break;
									case (Contact.ATTR_WORK):
										workPhone = (phone.equals(currentContact.getString(Contact.TEL, k)));
										break;
									case 16777216:
										altPhone1 = (phone.equals(currentContact.getString(Contact.TEL, k)));
										break;
									case 33554432:
										altPhone2 = (phone.equals(currentContact.getString(Contact.TEL, k)));
										break;
									default:
										// Values whose attributes fit none of the listed cases are
										// OR-ed together, so one hit among them is enough.
										otherPhone = otherPhone || (phone.equals(currentContact.getString(Contact.TEL, k)));
										break;

								}
							}
							// A match under any attribute marks the contact as a full match.
							// Values stored with other attributes are compared in the default case.
							full = workPhone || altPhone2 || homePhone || altPhone1 || mobilePhone || pagerPhone || faxPhone || otherPhone;
						}
						break;
					default:
						break;
				}
			}

			// The first contact with a full match goes to the front and is returned at once. Later
			// contacts are not examined, and earlier partial matches stay behind it.
			if (full == true) {
				matches.insertElementAt(currentContact, 0);
				return matches;
			}
			// A new highest score moves the contact to the front, while a tie or a lower positive
			// score is appended. For example, scores 3, 25, 25 give the order second, first,
			// third. Only element 0 is sure to hold the top score: scores 1, 3, 2 give second,
			// first, third, which is not sorted.
			if (count > maxCount) {
				matches.insertElementAt(currentContact, 0);
				maxCount = count;
			} else if (count > 0) {
				matches.addElement(currentContact);
			}

		}
		return matches;
	}


	/* Add a new contact to the phone. */
	private boolean addContact() {


		// Same positional parameters as removal, plus the company name in the fifth slot.
		String firstName = "";
		String lastName = "";
		String email = "";
		String phone = "";
		String companyName = "";

		if (mParameterValues.size() > 0)
			firstName = (String) mParameterValues.elementAt(0);
		if (mParameterValues.size() > 1)
			lastName = (String) mParameterValues.elementAt(1);
		if (mParameterValues.size() > 2)
			email = (String) mParameterValues.elementAt(2);
		if (mParameterValues.size() > 3)
			phone = (String) mParameterValues.elementAt(3);
		if (mParameterValues.size() > 4)
			companyName = (String) mParameterValues.elementAt(4);

		try {
			// Write-only access is enough because nothing is read back from the list.
			ContactList contactList = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.WRITE_ONLY);
			Contact contact = contactList.createContact();
			// Get the name that needs to be added to the contact list.
			String[] names = new String[contactList.stringArraySize(Contact.NAME)];
			// The array is sized by the list itself. Only the family and given slots are filled;
			// the other slots stay null.
			names[Contact.NAME_FAMILY] = lastName;
			names[Contact.NAME_GIVEN] = firstName;
			// Set contact's Name field to the name entered by the user.
			contact.addStringArray(Contact.NAME, PIMItem.ATTR_NONE, names);
			// Email, company and phone are added even when they were not given, as empty strings.
			contact.addString(Contact.EMAIL, PIMItem.ATTR_NONE, email);
			contact.addString(Contact.ORG, PIMItem.ATTR_NONE, companyName);
			contact.addString(Contact.TEL, PIMItem.ATTR_NONE, phone);

			byte[] bytesImg = null;
			// No photo is attached on this path. True is returned only if the commit inside
			// EndContactProcess did not throw. Any failure, from opening the list through the
			// commit, falls through to the save-failure dialog below.
			EndContactProcess(contact, bytesImg);
			return true;
		} catch (Exception ex) { }

		ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.ACTION_CONTACT_SAVEFAIL));
		return false;
	}


	private boolean openContact() {

		String firstName = "";
		String lastName = "";
		String email = "";
		String phone = "";

		// Unlike the other two actions, a null parameter vector is tolerated here and leaves every
		// search term empty. With all terms empty, no contact can score or fully match, so the
		// not-found dialog follows.
		if (mParameterValues != null) {
			if (mParameterValues.size() > 0)
				firstName = (String) mParameterValues.elementAt(0);
			if (mParameterValues.size() > 1)
				lastName = (String) mParameterValues.elementAt(1);
			if (mParameterValues.size() > 2)
				email = (String) mParameterValues.elementAt(2);
			if (mParameterValues.size() > 3)
				phone = (String) mParameterValues.elementAt(3);
		}


		try {
			// acceso a la lista de contactos
			ContactList contactList = (ContactList) PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY);
			// devuelve un Enumeration, por eso hay que transformarlo
			Enumeration allContacts = contactList.items();
			Vector allContactsVector = enumToVector(allContacts);

			Contact targetContact = null;
			Vector matches = null;

			if (allContactsVector != null && allContactsVector.size() > 0)
				matches = searchContacts(allContactsVector, firstName, lastName, email, phone);

			if (matches != null && matches.size() > 0)
				targetContact = (Contact) matches.elementAt(0);

			if (targetContact == null) {
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.ACTION_CONTACT_NOTFOUND));
				return false;
			}
			// viewContact handles its own failures, so true is returned once a target was found.
			viewContact(targetContact);
			return true;
		} catch (Exception ex) { }

		ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.ACTION_CONTACT_OPENFAIL));
		return false;

	}



	/**
	 * Tries the built-in address book in view mode, then in compose mode. If both throw, it pushes
	 * the app's own ContactDetailsScreen for the contact.
	 */
	private void viewContact(final Contact targetContact) {

		Contact contact = null;

		try {
			Invoke.invokeApplication(Invoke.APP_TYPE_ADDRESSBOOK,
					new AddressBookArguments("view", targetContact));
		} catch (Exception e1) {
			try {
				Invoke.invokeApplication(Invoke.APP_TYPE_ADDRESSBOOK,
						new AddressBookArguments("compose", targetContact));
			} catch (Exception e2) {
				MyApplication.getInstance().pushScreen(new ContactDetailsScreen(targetContact));
			}
		}
	}


	/**
	 * Callback for a downloaded contact photo. When the image arrives, its bytes are attached
	 * (none if the image is null) and the contact is committed through EndContactProcess. A
	 * save-failure dialog is shown if the commit throws.
	 */
	class ContactPhotoLoader implements WebDataCallback {

		private Contact contact;

		/**
		 * Only stored and read back, through setDownloading and isDownloading.
		 */
		protected boolean mIsDownloading = false;

		public ContactPhotoLoader(Contact contact) {
			this.contact = contact;
		}

		public void callback(EncodedImage cachedBitmap) {
			byte[] bytesImg = null;

			try {
				if (cachedBitmap != null)
					bytesImg = cachedBitmap.getData();

				EndContactProcess(contact, bytesImg);
			} catch (PIMException ex) {
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.ACTION_CONTACT_SAVEFAIL));
			}
		}

		public int getExpectedWidth() {
			return 0;
		}

		public int getExpectedHeight() {
			return 0;
		}

		public int getDisplayType() {
			// encoded image format
			return 6;
		}

		public void setDownloading(boolean downloading) {
			mIsDownloading = downloading;
		}

		public boolean isDownloading() {
			return mIsDownloading;
		}

		public boolean updateOnFail() {
			return false;
		}
	};

	/**
	 * Adds the photo when bytes are given and commits on the calling thread, letting commit's
	 * PIMException reach the caller. The confirmation is queued with invokeLater to run on the
	 * application's event thread. Choosing the first button (index 0, also the default) opens the
	 * saved contact through viewContact.
	 */
	public void EndContactProcess(final Contact contact, final byte[] bytesImg) throws PIMException {

		if (bytesImg != null)
			contact.addBinary(Contact.PHOTO, PIMItem.ATTR_NONE, bytesImg, 0, bytesImg.length);
		contact.commit();

		MyApplication.getInstance().invokeLater(new Runnable() {
			public void run() {

				if (Dialog.ask(MyApplication.getString(AppStringsResource.ACTION_CONTACT_SAVED), new String[] {MyApplication.getString(AppStringsResource.ACTION_CONTACT_GO), MyApplication.getString(AppStringsResource.ACTION_CONTACT_NOGO)}, 0) == 0) {
					viewContact(contact);
				}
			}
		});
	}
}
