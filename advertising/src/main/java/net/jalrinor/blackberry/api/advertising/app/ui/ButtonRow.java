/*
 * Horizontal manager that holds the accept and decline buttons, placed by its own native
 * sublayout.
 */
package net.jalrinor.blackberry.api.advertising.app.ui;

import net.rim.device.api.ui.container.HorizontalFieldManager;

final class ButtonRow
    extends HorizontalFieldManager
{
    ButtonRow(AdLayout container){
    }
    protected final native void sublayout(int width, int height);
}
