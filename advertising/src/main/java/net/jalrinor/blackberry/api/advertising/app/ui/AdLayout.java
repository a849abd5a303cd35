/*
 * Builds the body of an accept or decline prompt from three children. The first is a row holding
 * the predefined question bitmap and the title text. The second is a vertical container with the
 * message text followed by an empty line. The third is a row with an accept and a decline button.
 * Both buttons register this manager as their change listener, and positioning of the children is
 * left to the native sublayout.
 */
package net.jalrinor.blackberry.api.advertising.app.ui;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.RichTextField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.jalrinor.blackberry.api.advertising.app.i18n.Messages;

/**
        Layouts the content message and buttons.
**/
public final class AdLayout
    extends net.rim.device.api.ui.Manager
    implements FieldChangeListener
{
    private RichTextField messageField;
    private ButtonField acceptButton;
    private ButtonField declineButton;

    public int selection = 0;

    public AdLayout(String title, String message, long style){
        super(0L);
        // The title, not the message, goes into this field, which sits beside the question icon in
        // the top row.
        messageField = new RichTextField(title, 36028848558571520L);
        // Button labels come from the localized strings under keys 5 and 14.
        acceptButton = new AcceptButton(this, Messages.getString(5));
        declineButton = new DeclineButton(this, Messages.getString(14));
        // create details container
        VerticalFieldManager detailsContainer = new VerticalFieldManager(299067162755072L);
        // add details text
        MessageField detailsField = new MessageField(this, message, FIELD_HCENTER);
        detailsContainer.add(detailsField);
        detailsContainer.add(new RichTextField(""));
        // create button container
        ButtonRow buttonContainer = new ButtonRow(this);
        // With this layout as listener, presses on either button arrive in fieldChanged.
        acceptButton.setChangeListener(this);
        declineButton.setChangeListener(this);
        buttonContainer.add(acceptButton);
        buttonContainer.add(declineButton);
        // build view elements
        HorizontalFieldManager contentContainer = new HorizontalFieldManager();
        contentContainer.add(new BitmapField(Bitmap.getPredefinedBitmap(Bitmap.QUESTION), 18014450049089536L));
        contentContainer.add(messageField);
        // add to content
        add(contentContainer);
        add(detailsContainer);
        add(buttonContainer);
    }
    protected final native void sublayout(int width, int height);
    public final native void fieldChanged(Field field, int context);
    protected final native void onDisplay();
}
