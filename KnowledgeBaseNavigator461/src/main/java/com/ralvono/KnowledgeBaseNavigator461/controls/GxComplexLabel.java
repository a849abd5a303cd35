/*
 * Label drawn as a fixed-height row with a shaded background, a status bitmap at the left, an
 * avatar bitmap at the right, a bold main line and a plain second line. Each constructor calls
 * init after super to load the bitmaps and derive the two fonts from the current font. The shading
 * switches to a uniform color while the row has focus, and the focus handlers invalidate the row
 * so it repaints. A trackwheel click also notifies the change listener.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import net.rim.device.api.i18n.ResourceBundleFamily;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;

public class GxComplexLabel extends GxLabelField{

	private static final int BACKGROUND = 0x4682B4;
	private static final int BACKGROUND2 = 0xF5F5F5;
	private Bitmap statusImage;
	private Bitmap avatarImage;
	/**
	 * Height used by layout regardless of the height it is offered.
	 */
	private int customHeight = 40;
	/**
	 * Second text line, drawn under the main text; empty by default.
	 */
	private String subnick = "";
	/**
	 * One color per corner of the background path, in the order top-left, top-right, bottom-right,
	 * bottom-left, so only the bottom-right corner fades to BACKGROUND2; solidColors gives a flat
	 * fill.
	 */
	private final int[] colors = {BACKGROUND, BACKGROUND, BACKGROUND2, BACKGROUND};
	private final int[] solidColors = {BACKGROUND, BACKGROUND, BACKGROUND, BACKGROUND};
	private Font nickFont;
	private Font subnickFont;

	public GxComplexLabel() {
		super();
		init();
	}

	public GxComplexLabel(Object cookie) {
		super(cookie);
		init();
	}

	public GxComplexLabel(Object cookie, long style) {
		super(cookie, style);
		init();
	}

	public GxComplexLabel(ResourceBundleFamily bundle, int key) {
		super(bundle, key);
		init();
	}

	public GxComplexLabel(Object cookie, int context, int offset, long style) {
		super(cookie, context, offset, style);
		init();
	}

	public GxComplexLabel(Object cookie, int paintingAttributes, long style) {
		super(cookie, paintingAttributes, style);
		init();
	}

	private void init() {
		statusImage = Bitmap.getBitmapResource("online_dot.png");  
		avatarImage = Bitmap.getBitmapResource("dukeAvatar.png");
		// Both fonts come from the font in effect at construction: 13 plain for the second line
		// and 15 bold for the main text.
		subnickFont = getFont().derive(Font.PLAIN, 13);
		nickFont = getFont().derive(Font.BOLD, 15);
	}

	protected void layout(int width, int height) { 
		// The height is fixed in this method
		setExtent(width, customHeight);
	} 

	public void paint(Graphics g) {
		//background
		int sy = g.getClippingRect().y;
		// The clipping rectangle gives the area the background and the bitmap positions are
		// computed from.
		int sx = g.getClippingRect().x;
		int hth = g.getClippingRect().Y2();
		int wth = g.getClippingRect().X2();
		g.setColor(BACKGROUND2);
		g.drawShadedFilledPath(new int[] {sx, wth,wth,sx },
				new int[] {sy, sy, hth, hth },
				null, getColors(), null);
		//status
		g.drawBitmap(sx+3, sy+5, statusImage.getWidth(), statusImage.getHeight(), statusImage, 0, 0); 
		//avatar
		g.drawBitmap(wth-avatarImage.getWidth(), sy, avatarImage.getWidth(), avatarImage.getHeight(), 
				avatarImage, 0, 0); 
		g.setFont(nickFont);
		// The main text is cut off with an ellipsis to the width between the two bitmaps less 5;
		// for example, with a right edge at 320, a 10-wide status bitmap and a 40-wide avatar, it
		// gets 265 pixels.
		g.drawText(getText(), 5+statusImage.getWidth(), sy, Graphics.ELLIPSIS, wth-statusImage.getWidth()-avatarImage.getWidth() - 5);
		g.setFont(subnickFont);
		// The second line is placed one line height of the field font below the top, measured with
		// getFont rather than the subnick font.
		g.drawText(subnick, sx+1, sy+getFont().getHeight(), Graphics.ELLIPSIS, wth-avatarImage.getWidth()-1);
	}

	/**
	 * @return Changes colors in shading when focused
	 */
	private int[] getColors() {
		// Checked on every paint, so the focus handlers only need to invalidate.
		if(this.isFocus()) {
			return solidColors;
		}
		return colors;
	}

	protected void onFocus(int direction) {
		super.onFocus(direction);
		invalidate();	// Repaint when we get or lose focus 
	}

	protected void onUnfocus() {
		super.onUnfocus();
		invalidate();	// Repaint when we get or lose focus 
	}

	// Track wheel line action selection
	protected boolean trackwheelClick(int status, int time) {
		// The listener is notified with context 0 before the default trackwheel handling runs.
		if(getChangeListener() != null)
			getChangeListener().fieldChanged(this,0); 
		return super.trackwheelClick(status, time);
	}

}
