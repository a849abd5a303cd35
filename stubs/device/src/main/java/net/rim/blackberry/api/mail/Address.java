// Stand-in for the handheld's API class net.rim.blackberry.api.mail.Address.
package net.rim.blackberry.api.mail;

public class Address
{
	private final String mAddress;
	private final String mName;

	/** AddressException when the address has no '@'. */
	public Address(String address, String name) throws AddressException
	{
		if (address == null || address.indexOf('@') < 0)
			throw new AddressException("Not a mail address: " + address);
		mAddress = address.trim();
		mName = name;
	}

	public String toString()
	{
		return mName == null || mName.trim().equals(mAddress) ? mAddress : mName + " <" + mAddress + ">";
	}
}
