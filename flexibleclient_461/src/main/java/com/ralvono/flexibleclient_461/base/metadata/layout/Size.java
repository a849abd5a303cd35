/*
 * Immutable width and height pair. The minus methods return a new Size and do not clamp: new
 * Size(5, 8).minusWidth(10) has width -5.
 */
package com.ralvono.flexibleclient_461.base.metadata.layout;

public class Size {
    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public Size minusWidth(int width) {
        return new Size(mWidth - width, mHeight);
    }

    public Size minusHeight(int height) {
        return new Size(mWidth, mHeight - height);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
