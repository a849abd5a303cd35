/*
 * A row model for the list callback: an id, an ordered vector of field data drawn top to bottom,
 * an arbitrary content object and a checked flag. Equality compares ids, and it is false on a null
 * id or a non-item.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.list;

import java.util.Vector;

public class GxListFieldItem {
	
    private String mItemId;
    private Vector mFields;
    private Object mContent;
    private boolean mIsChecked;
	
	public GxListFieldItem()
	{
		mFields = new Vector();
	}
	
	public GxListFieldItem(String id, String description, String image,
			String subdescription1, String subdescription2)
	{
		this();
		mItemId = id;
		
		// The first entry holds the image and the description together and is flagged as an image.
		// It is added when either of them is present.
		if (description != null || image != null)
			mFields.addElement(new GxListFieldItemData(true, image, description));
		
		if (subdescription1 != null)
			mFields.addElement(new GxListFieldItemData(subdescription1));

		if (subdescription2 != null)
			mFields.addElement(new GxListFieldItemData(subdescription2));

	}
	
	public void addValue(GxListFieldItemData data) {
		mFields.addElement(data);
	}
	
	public Vector getFields() {
		return mFields;
	}
	
	public void setItemId(String value) {
		mItemId=value;
	}
	
	public String getItemId() {
		return mItemId;
	}
    
    public void setContent(Object content) {
    	mContent = content;
    }
    
    public Object getContent() {
    	return mContent;
    }
    
    public void setChecked(boolean value) {
    	mIsChecked = value;
    }
    
    /**
     * Flips the flag, unlike setChecked, which assigns it.
     */
    public void check() {
    	mIsChecked = !mIsChecked;
    }
    
    public boolean isChecked() {
    	return mIsChecked;
    }
    
	public boolean equals(Object o) {
		try {
			GxListFieldItem other = (GxListFieldItem)o;
			return other.getItemId().equals(mItemId);
		} catch (Exception e) {
			return false;
		}
	}
    }
