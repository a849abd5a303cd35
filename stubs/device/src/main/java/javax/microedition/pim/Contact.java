// Stand-in for the handheld's API class javax.microedition.pim.Contact.
package javax.microedition.pim;

public class Contact extends PIMItem
{
	public static final int EMAIL = 103;
	public static final int NAME = 106;
	public static final int ORG = 109;
	public static final int PHOTO = 110;
	public static final int TEL = 115;
	public static final int TITLE = 116;

	/** Indexes into the NAME string array. */
	public static final int NAME_FAMILY = 0;
	public static final int NAME_GIVEN = 1;
	public static final int NAME_PREFIX = 3;
	/** The array also holds the other and suffix parts, so it has five elements. */
	static final int NAME_SIZE = 5;

	/** Attribute bits of a value; the code also reads bits 1<<24 and 1<<25 as the two alternate phones. */
	public static final int ATTR_FAX = 4;
	public static final int ATTR_HOME = 8;
	public static final int ATTR_MOBILE = 16;
	public static final int ATTR_PAGER = 64;
	public static final int ATTR_WORK = 512;

	Contact(ContactList list)
	{
		super(list);
	}
}
