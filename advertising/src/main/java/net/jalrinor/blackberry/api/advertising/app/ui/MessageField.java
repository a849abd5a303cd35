/*
 * Rich text field for the details message. It is always created with FIELD_HCENTER whatever style
 * is passed, and declares native paint and isSelectable.
 */
package net.jalrinor.blackberry.api.advertising.app.ui;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.RichTextField;

final class MessageField
    extends RichTextField
{
    MessageField(AdLayout layout, String put, long style){
        super(put, FIELD_HCENTER);
    }

    protected final native void paint(Graphics graphics);
    public final native boolean isSelectable();
}
