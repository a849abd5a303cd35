/*
 * ButtonField subclass that passes its title to the superclass, starts state at zero, and declares
 * native layout and paint.
 */
package net.jalrinor.blackberry.api.advertising.app.ui;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.ButtonField;

final class AcceptButton extends ButtonField
{
    private int state = 0;

    AcceptButton(AdLayout layout, String title){
        super(title);
    }
    protected final native void layout(int width, int height);
    protected final native void paint(Graphics graphics);
}
