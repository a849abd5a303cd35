package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import net.rim.device.api.ui.Manager;

/**
 * Wraps a GxEditText in a horizontal manager so a single-line edit can scroll sideways; the Gx id,
 * value, editable, theme and action calls go straight to the wrapped edit.
 */
public class GxEditTextOneLine extends GxHorizontalFieldManager
{
	private GxEditText mEditField;
	private int mLasScrollPos;

	public GxEditTextOneLine(GxEditText oFieldEdit)
	{
		// The style bits come from the horizontal manager's style constants; keep them as they
		// are, since the scroll clamping below depends on this manager doing horizontal scrolling.
		super(Manager.HORIZONTAL_SCROLL);
		this.mEditField = oFieldEdit;
		// The wrapped control's field is the manager's only child, so every call below acts on
		// that one edit.
		add(mEditField.getField());
	}

	public String getGxId()
	{
		return mEditField.getGxId();
	}

	public void setGXId(String gxId)
	{
		mEditField.setGXId(gxId);
	}

	public String getGx_Value()
	{
		return mEditField.getGx_Value();
	}

	public void setGx_Value(String gx)
	{
		mEditField.setGx_Value(gx);
	}

	public void setEditable(boolean value)
	{
		// Both the manager and the inner edit must change, or focus and typing would disagree
		// about whether the control is editable.
		super.setEditable(value);
		mEditField.setEditable(value);
	}

    /**
     * Apply the theme settings from class
     */
    public void applyTheme(ThemeClassDefinition classDef)
    {
    	mEditField.applyTheme(classDef);
    }

    /**
     * Apply the theme settings from class
     */
    public void applyTheme(ThemeClassDefinition classDef, int flags)
    {
    	mEditField.applyTheme(classDef, flags);
    }

	/**
	 * Set gx actions manager
	 */
	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		// Actions are set on both levels so a tap gets the same callback whether the manager or
		// the inner edit handles it.
		super.setGxFieldActions(actions);
		mEditField.setGxFieldActions(actions);
	}

	/**
	 * With the cursor at the end of the text, a move to the right is eaten so focus does not leave
	 * the control; any vertical part of the move still passes on with dx set to zero.
	 */
	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		//Mover cursor de texto (dx > 0 es izquierda a derecha). Del final no pasa más.
        if (dx > 0 && mEditField != null && mEditField.getTextLength() == mEditField.getCursorPosition())
        {
             if (dy != 0) // Si tiene movimiento vertical, propagándolo.
            	 return super.navigationMovement(0, dy, status, time);
             else // Si no, no seguir propagándolo.
                 return true;
        }

        return super.navigationMovement(dx, dy, status, time);
	}

	public boolean keyChar(char character, int status, int time)
	{
    	boolean ret = super.keyChar(character, status, time);
    	// Remembers how far the view was scrolled after each typed character; setHorizontalScroll
    	// never goes past this value.
    	this.mLasScrollPos = getHorizontalScroll();
    	return ret;
    }

	/**
	 * Overrides the default setHorizontalScroll
	 */
	public void setHorizontalScroll(int newHorizontalScroll)
	{
		//El scroll no avanza más allá de la posición guardada al escribir
		if (newHorizontalScroll < mLasScrollPos)
		{
			super.setHorizontalScroll(newHorizontalScroll);

		}
		else
			super.setHorizontalScroll(mLasScrollPos);
	}



}
