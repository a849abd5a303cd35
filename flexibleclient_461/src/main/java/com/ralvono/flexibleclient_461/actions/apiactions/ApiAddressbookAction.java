/*
 * ApiAction subclass that works on javax.microedition.pim contacts. searchContacts takes a Vector
 * of contacts plus a name, address, email and phone, and enumToVector turns an Enumeration into a
 * Vector. ContactPhotoLoader is a WebDataCallback bound to one Contact that receives an
 * EncodedImage.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.controls.WebDataCallback;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIMException;

import net.rim.device.api.system.EncodedImage;

public class ApiAddressbookAction extends ApiAction
{


	public boolean DoApi()
	{
		return false;
	}

	private boolean addContact()
	{
		return false;
	}
	
	private boolean removeContact()
	{
		return false;
	}
	
	private Vector enumToVector(Enumeration enumeration)
	{
		return null;
	}
	
	private Vector searchContacts(Vector contacts, String name, String address, String email, String phone)
	{
		return null;
	}
	
	private boolean openContact()
	{
		return false;
	}
	
	private void viewContact(Contact curContact)
	{
	}
	
	/**
	 * Declared to throw PIMException, so callers must handle a failed PIM operation.
	 */
	public void EndContactProcess(Contact curContact, byte[] photoContent) throws PIMException
	{
	}	
	
	/**
	 * Inner class, so each loader is bound to the enclosing action as well as to its contact.
	 */
	class ContactPhotoLoader implements WebDataCallback
	{
		private Contact contact;
		/**
		 * Starts false for each new loader.
		 */
		protected boolean mIsDownloading = false;
		
		public ContactPhotoLoader (Contact contact)
		{
			this.contact = contact;
		}

		@Override
		public void callback(EncodedImage imageLoaded)
		{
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
			return 0;
		}

		@Override
		public void setDownloading(boolean isDownloading)
		{
		}

		@Override
		public boolean isDownloading()
		{
			return false;
		}

		@Override
		public boolean updateOnFail()
		{
			return false;
		}
	}	
	
}
