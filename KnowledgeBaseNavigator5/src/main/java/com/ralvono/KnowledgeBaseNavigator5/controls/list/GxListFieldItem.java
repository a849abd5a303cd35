/*
 * One list row: an id, an ordered Vector of GxListFieldItemData painted in that order, a checked
 * flag, and an arbitrary content object with its position. Two items are equal when their ids are
 * equal.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.list;

import java.util.Vector;

public class GxListFieldItem
{
    private String mItemId;
    private Vector mFields = new Vector();
    private boolean mIsChecked;
    private Object mContent;
    private int mContentPosition;

    public GxListFieldItem() 
    {
    }

    /**
     * An image entry is added first when either the image name or the image id is given, so it
     * comes before the texts. Null texts are left out, so a row with only field2 shows it as its
     * primary line.
     */
    public GxListFieldItem(String itemId, String imgName, String imgId, String field1, String field2) 
    {
    	this();

        this.mItemId = itemId;
		if (imgName != null || imgId != null)
				this.mFields.addElement(new GxListFieldItemData(true, imgId, imgName));
        if (field1 != null) this.mFields.addElement(new GxListFieldItemData(field1));
        if (field2 != null) this.mFields.addElement(new GxListFieldItemData(field2));
    }

    public Vector getFields() 
    {
        return this.mFields;
    }

    public void setContentPosition(int position)
    {
    	mContentPosition = position;
    }
    
    public int getContentPosition()
    {
    	return mContentPosition;
    }

    public void setContent(Object content)
    {
    	mContent = content;
    }
    
    public Object getContent()
    {
    	return mContent;
    }

    public void setItemId(String itemId) 
    {
	   this.mItemId = itemId;
    }

    public String getItemId() 
    {
        return this.mItemId;
    }

    public void setChecked(boolean check) {
    	mIsChecked = check;
    }
    
    /**
     * Toggles the flag instead of setting it.
     */
    public void check()
    {
    	mIsChecked = !mIsChecked;
    }
    
    public boolean isChecked() {
    	return mIsChecked;
    }
    
    /**
     * Any failure, such as a null or non-item argument or a null id on the other item, yields
     * false.
     */
    @Override
    public boolean equals(Object o)
    {
    	try
		{
    		String otherId = ((GxListFieldItem)o).getItemId();
    		return otherId.equals(mItemId);
		}
		catch (Exception e)
		{
			return false;
		}
    }
}
