package com.ralvono.KnowledgeBaseNavigator5.screen;

/**
 * Interfaz for objects that want to participate in the screen movement process.
 */
public interface IScreenMovementDelegate
{
	/**
	 * Notifies the delegate that the screen has just completed a movement request.
	 * 
	 * @param navigationMovementDirection
	 *            [IN] The navigation direction of the command.
	 * 
	 * @param navigationMovementScreenDirection
	 *            [IN] The movement direction of the command.
	 * 
	 * @param previousFocusIndex
	 *            [IN] The index of the previously focused field.
	 * 
	 * @param currentFocusIndex
	 *            [IN] The index of the currently focused field.
	 */
	public boolean screenNavigationMovement(int navigationMovementDirection, int navigationMovementScreenDirection, int previousFocusIndex, int currentFocusIndex);
	
	/**
	 * Allows the delegate to move the requested field into appropriate focus, instead of giving focus to the default first
	 * focus-able field.
	 */
	public boolean moveScreenFocus(int movementDirection, int channel, int action);
}
