package com.ralvono.KnowledgeBaseNavigator461.screen.chart;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.util.Arrays;

/**
 * The LegendField extends the Field abstract class. LegendField is a readonly
 * field which displays colored squares and corresponding text. The fields arrays
 * lengths must match: the color at an index corresponds to the String value
 * at the same index. You can choose a title for the legend and a color for that
 * title.
 */



public class LegendField extends Field {
    private String[] _labels;
    private int[] _colors;
    private Font _font;
    private int _width;
    private int _height;
    private int _titleColor;
    String _title;
    

    public LegendField(String title, int titleColor, String[] labels,
            int[] colors, Font font) {
        // Checked before any field is set. A null array fails here with a NullPointerException.
        if (labels.length != colors.length) {
            throw new IllegalArgumentException(
                    "Non matching array lengths for labels and colors.");
        }

        _font = font;
        _titleColor = titleColor;

        if (!Services.Strings.hasValue(title)) {
            _title = "";
        } else {
            if (title.length() >= 28) {
                _title = title;
            } else {
                // Center short titles by padding them with spaces
                int paddingLength = 28 + 2 - title.length();
                paddingLength /= 2;
                String padding = StringUtil.GenerateSpaces(paddingLength);
                _title = padding + title + padding;
            }
        }

        _labels = labels;
        _colors = colors;
        _width = calcWidth();
        _height = calcHeight();
    }

    /**
     * Reserves one font height per label, another half height per label, and 1.25 heights for the
     * title. With font height 20 and 3 labels that is 60 + 30 + 25 = 115, while paint uses at most
     * 25 + 3 * 25 = 100.
     */
    private int calcHeight() {
        return _font.getHeight() * _labels.length + _font.getHeight()
                * _labels.length / 2 + (int) (_font.getHeight() * 1.25);
    }

    private int calcWidth() {
        int valueWidth = 0;

        int i = _labels.length - 1;
        while (i >= 0) {
            if (_font.getAdvance(_labels[i]) > valueWidth) {
                valueWidth = _font.getAdvance(_labels[i]);
            }

            --i;
        }

        if (_font.getAdvance(_title) > valueWidth) {
            valueWidth = _font.getAdvance(_title);
        }

        // The widest text (the title measured with its padding) plus one space and a square as
        // wide as the font height. This matches colorSquareOffset in paint.
        return valueWidth + (_font.getAdvance(' ') + _font.getHeight());
    }

    protected void paint(Graphics graphics) {
        int posX;
        int posY = 0;
        int count = _labels.length;
        int colorSquareSize = _font.getHeight();
        int colorSquareOffset = colorSquareSize + _font.getAdvance(' ');

        graphics.clear();
        graphics.setFont(_font);

        if (Services.Strings.hasValue(_title)) {
            // The title is centered within the cached preferred width, not the laid-out extent.
            posX = (_width - _font.getAdvance(_title)) / 2;
            graphics.setColor(_titleColor);
            graphics.drawText(_title, posX, 0);
            // Rows are spaced 1.25 font heights apart, which calcHeight allows for.
            posY = (int) (colorSquareSize * 1.25);
        }

        for (int i = 0; i < count; ++i) {
            // A label without a value gets no square and no row. Index i still pairs each
            // remaining label with its own color.
            if (Services.Strings.hasValue(_labels[i])) {
                graphics.setColor(_colors[i]);
                graphics.fillRect(0, posY, colorSquareSize, colorSquareSize);
                graphics.setColor(0xFFFFFF);
                // The white outline is drawn over the filled square.
                graphics.drawRect(0, posY, colorSquareSize, colorSquareSize);
                graphics.drawText(_labels[i], colorSquareOffset, posY);
                posY += (int) (colorSquareSize * 1.25);
            }
        }
    }

 

    /**
     * Gets a color associated with this object
     * 
     * @param index
     *            The index of the desired color
     * @return The color at an index
     */
    public int getColor(int index) {
        return _colors[index];
    }

    /**
     * Gets the colors associated with this object
     * 
     * @return An array containing the colors associated with this object
     */
    public int[] getColors() {
        return _colors;
    }

    /**
     * Gets the font used to draw text associated with this object
     * 
     * @return The font used to draw text associated with this object
     */
    public Font getFont() {
        return _font;
    }

    /**
     * Gets the label at an index
     * 
     * @param index
     *            The index of the desired label
     * @return The label at an index
     */
    public String getLabel(int index) {
        return _labels[index];
    }

    /**
     * Gets an array containing the labels for this object
     * 
     * @return An array containing the labels for this object
     */
    public String[] getLabels() {
        return _labels;
    }

    /**
     * Gets the title of this object
     * 
     * @return The title of this object
     */
    public String getTitle() {
        return _title;
    }

   

    /**
     * Sets the font used to draw text associated with this object
     * 
     * @param font
     *            The font used to draw text associated with this object
     */
    public void setFont(Font font) {
        // Font references are compared, so an equal but distinct Font still triggers
        // recomputation.
        if (_font != font) {
            _font = font;
            _width = calcWidth();
            _height = calcHeight();
        }
    }

    /**
     * Sets the labels and corresponding colors for this object. The values in
     * the label array correspond directly to the integer values in the color
     * array. The length of these arrays must match or
     * IllegalArgumentException will be thrown.
     * 
     * @param labels
     *            Labels which will appear with the colors
     * @param colors
     *            Colors which will be displayed in the legend as squares
     */
    public void setLegendData(String[] labels, int[] colors) {
        // Lengths are checked before assignment, so a rejected call keeps the old data.
        if (!Arrays.equals(_labels, labels) || !Arrays.equals(_colors, colors)) {
            if (labels.length != colors.length) {
                throw new IllegalArgumentException(
                        "Non matching array lengths for labels and colors.");
            }

            _labels = labels;
            _colors = colors;
            _width = calcWidth();
            _height = calcHeight();
        }
    }

    /**
     * Sets the title for this object
     * 
     * @param title
     *            The title for this object
     */
    public void setTitle(String title) {
        // Unlike the constructor, the new title is stored without centering padding. It is
        // compared against the stored padded title, so passing the original short title counts as
        // a change.
        if (!_title.equals(title)) {
            _title = title;
            _width = calcWidth();
            _height = calcHeight();
        }
    }
    
    
    /**
     * The layout method ensures that this field does not get set to be a size
     * larger than its calculated preferred height and width.
     * @param width The width to be assigned to the field
     * @param height The height to be assigned to the field
     */
    protected void layout( int width, int height )
    {
        int preferredWidth;
        int preferredHeight;
        
        // The same clamping as GraphField.layout, so the field never takes more than its preferred
        // size.
        preferredWidth =
            ( ( width >= _width ) ? _width : width );
        
        preferredHeight =
            ( ( height >= _height ) ? _height : height );
        
        setExtent( preferredWidth, preferredHeight );
    }

}
