/*
 * Shows a numeric or enumerated value as a horizontal spinner made of one or two BlackBerry
 * GaugeFields: one for the integer part and, when the base class has worked out decimal steps, one
 * for the decimal part. The superclass constructor fills choices and spinValues and then calls
 * initControl here, which builds the gauges inside a horizontal manager. Each gauge paints the
 * previous, selected and next entry of its array, and key presses move selectedChoice or
 * decimalSelectedChoice. getGx_Value and getGx_Text read those two indexes back, and setGx_Value
 * goes the other way, turning a string such as "12.5" into both indexes.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Keypad;
import net.rim.device.api.ui.component.GaugeField;

public class GxWheelControl extends GxWheelControlBase {

    // gauge de la parte entera; la parte decimal usa un segundo gauge
    GaugeField mGauge;
    /**
     * Stays null when there is no decimal part, and getGx_Value tests it to decide whether to
     * append decimals. Neither gauge field has an initializer. This matters because initControl
     * assigns them while the superclass constructor runs, and an initializer here would run
     * afterwards and wipe them.
     */
    private GaugeField mDecimalGauge;
    /**
     * Longest spinValues entry in characters, cached by the first call to getItemWidth(boolean).
     * It is 0 until then and is shared by both gauges.
     */
    private int itemWidth;

    // ancho por carácter de un elemento
    private static final int UNIT_WIDTH = 20;
    // padding de cada elemento
    private static final int UNIT_PADDING = 20;

    /**
     * Wraps around: for index 0, or any index outside the array, it returns the last entry, so
     * {"1","2","3"} with selection 0 shows "3" as the previous value. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    final String getPreviousValue(String[] strings, int selectedR) {
        // obtiene el valor anterior al arreglo que se le pase.

        int index = selectedR - 1;
        if (index >= 0 && index < strings.length)
            return strings[index];

        return strings[strings.length - 1];
    }

    /**
     * Mirror of getPreviousValue: past the last entry it wraps to the first, so selection 2 of
     * {"1","2","3"} shows "1". paint calls both helpers whatever mCyclic is, so the neighbours are
     * always displayed as if the wheel wrapped.
     */
    final String getNextValue(String[] strings, int selectedL) {
        // obtiene el valor siguiente al arreglo que se le pase.

        int index = selectedL + 1;
        if (index <= (strings.length - 1) && index >= 0)
            return strings[index];
        return strings[0];
    }

    /**
     * Each constructor only forwards to the base class, which builds the choice lists and then
     * calls initControl below. Nothing in this class is set up before that call.
     */
    public GxWheelControl(int iInitPosition, int iMaxLength, String sDecimals,
            String sCyc, boolean bEnabled, String iValue, String sFakeStyle) {
        super(iInitPosition, iMaxLength, sDecimals, sCyc, bEnabled, iValue, sFakeStyle);
    }

    public GxWheelControl(int iInitPosition, int iMaxLength, int iSteps,
            String sCyc, boolean bEnabled, String iValue, String sFakeStyle) {
        super(iInitPosition, iMaxLength, iSteps, sCyc, bEnabled, iValue, sFakeStyle);
    }

    public GxWheelControl(DomainDefinition oDomain, String sCyc,
                          boolean bEnabled, String iValue, String sFakeStyle) {
        super(oDomain, sCyc, bEnabled, iValue, sFakeStyle);
    }

    /**
     * Width taken from the text of the part's current selection: 20 per character minus half the
     * padding. For example, "12" gives 2*20-10 = 30.
     */
    public int getItemWidth(int selected, boolean decimalPart) {
        return getGx_Text(decimalPart).length() * UNIT_WIDTH - UNIT_PADDING / 2;
    }

    /**
     * Cell width used by paint: the longest spinValues entry in characters, at least 2, times
     * UNIT_WIDTH. It is computed once, cached in itemWidth and used for both parts, then capped
     * below the width of the gauge being asked about. Entries up to "100" give 3*20 = 60, and if
     * that gauge is 50 wide the result becomes 50-20 = 30.
     */
    public int getItemWidth(boolean decimalPart) {
        int value;


        value = itemWidth * UNIT_WIDTH;
        // itemWidth is 0 before the first call, so this branch runs only once. length starts at 1
        // so that an array of empty strings still counts as one character.
        if (value <= 0) {
            int length = 1;
            for (int i = 0; i < spinValues.length; i++) {
                if (spinValues[i].length() > length) {
                    length = spinValues[i].length();
                }
            }
            itemWidth = length;
            // A one-character maximum is widened to 2, so entries 0..9 get 40 pixels rather than
            // 20.
            if (itemWidth <= 1) {
                itemWidth = 2;
            }
            value = itemWidth * UNIT_WIDTH;
        }

        // Only the decimal gauge passes decimalPart true, so mDecimalGauge is set whenever the
        // second branch runs.
        if (!decimalPart) {
            if (value >= mGauge.getWidth()) {
                value = mGauge.getWidth() - UNIT_WIDTH;
            }
        } else {
            if (value >= mDecimalGauge.getWidth()) {
                value = mDecimalGauge.getWidth() - UNIT_WIDTH;
            }
        }

        return value;
    }

    /**
     * Runs from the base constructor after createValues, so mDecimalSteps, choices and spinValues
     * are already filled. The third argument becomes the gauge's start value, and the base passes
     * the range minimum there. A decimal gauge is added only when mDecimalSteps is positive, which
     * holds for the decimals-string constructor but not for the other two.
     */
    @Override
    protected void initControl(int iInitPosition, int iMaxLength, int iSteps, boolean bEnabled, String iValue, String sFakeStyle) {

        mContainer = new GxHorizontalFieldManager();
        mGauge = createSingleGaugeControl(iInitPosition, iMaxLength, iSteps,
                bEnabled, false);
        mContainer.add(mGauge);
        if (mDecimalSteps > 0) {

            mDecimalGauge = createSingleGaugeControl(0, mDecimalSteps, 0,
                    bEnabled, true);
            mContainer.add(mDecimalGauge);
        }
        // The first entries are selected until setGx_Value matches a value.
        selectedChoice = 0;
        decimalSelectedChoice = 0;
    }

    /**
     * Builds one gauge whose painting and key handling are replaced so that it behaves as a wheel.
     * decimalPart picks which array and which index the anonymous subclass reads and changes. The
     * range and start values go only to the GaugeField constructor, while the wheel's own state
     * lives in the index fields.
     */
    private GaugeField createSingleGaugeControl(int iInitPosition,
                                                int iMaxLength, int iSteps, boolean bEnabled,
                                                final boolean decimalPart) {
        // estilo enfocable si está habilitado, no enfocable si no
        return new GaugeField("", iInitPosition, iMaxLength, iSteps,
                bEnabled ? 18014398509481984L
                        : 36028797018963968L) {

            // Fills a 12-point path with drawShadedFilledPath, colouring the points with
            // startColor, midColor, endColor and borderColor in runs of three. offsetL is used as
            // the box width and offsetT as its height, with (x, y) as the top-left corner. Each
            // corner point is flagged 1 in ordcps only when its radius or offset is positive, so
            // zero values leave that corner sharp.
            protected void drawOptionallyRoundedGradientFilledBox(Graphics gfx,
                                                                  int x, int y, int offsetL, int offsetT, int radiusL, int radiusT, int offsetR, int offsetB, int startColor,
                                                                  int midColor, int endColor, int borderColor, int alpha) {
                int xp[] = {x, x, x + radiusL,
                        x + offsetL - 1 - radiusT, x + offsetL - 1, x + offsetL - 1,
                        x + offsetL - 1, x + offsetL - 1,
                        x + offsetL - 1 - offsetR, x + offsetB, x, x,
                };
                int yp[] = {y + radiusL, y, y, y,
                        y, y + radiusT, y + offsetT - 1 - offsetR,
                        y + offsetT - 1, y + offsetT - 1,
                        y + offsetT - 1, y + offsetT - 1,
                        y + offsetT - 1 - offsetB};
                int xcpts[] = {startColor, startColor, startColor, midColor,
                        midColor, midColor,
                        endColor, endColor, endColor, borderColor,
                        borderColor, borderColor};
                byte[] ordcps = { 0, radiusL > 0 ? (byte) 1 : (byte) 0, 0, 0,
                        radiusT > 0 ? (byte) 1 : (byte) 0, 0,
                        0, offsetR > 0 ? (byte) 1 : (byte) 0, 0, 0,
                    offsetB > 0 ? (byte) 1 : (byte) 0, 0, };
                // The alpha stays set on the Graphics after this returns. The neighbour texts
                // drawn right after a box are therefore also drawn at alpha 15, and paint resets
                // it before the selected text.
                gfx.setGlobalAlpha(alpha);
                gfx.drawShadedFilledPath(xp, yp, ordcps, xcpts, null);
            }

            // Together with getPreferredWidth, this makes the gauge take half of GaugeField's
            // default preferred width, whatever width the manager offers.
            protected void layout(int width, int height) {
                super.layout(getPreferredWidth(), height);
            }

            public int getPreferredWidth() {
                return super.getPreferredWidth()/2;
            }

            // Draws three cells instead of a bar: the previous value at x 0, the next value from x
            // UNIT_WIDTH, and then the selected cell from x UNIT_WIDTH on top, with its text inset
            // to x 30. All cells use mGauge's height, including on the decimal gauge.
            protected void paint(Graphics g) {
                int dim = UNIT_PADDING / 2;
                g.setBackgroundColor(Color.WHITE);
                int unitWidth = getItemWidth(decimalPart);
                int globalAlpha = 255;
                int color = Color.WHITE;

                String spinValuesN[] = decimalPart ? spinDecimalValues
                        : spinValues;
                int selectedChoiceN = decimalPart ? decimalSelectedChoice
                        : selectedChoice;
                // The test looks at the integer array spinValues for both gauges. With a single
                // entry no neighbours are drawn, and the selected cell and its text use alpha 45
                // instead of 255 and colour 255 instead of white.
                if (spinValues.length > 1) {

                    // valor anterior
                    drawOptionallyRoundedGradientFilledBox(g, 0, 0, unitWidth,
                            mGauge.getHeight(), dim, dim, dim, dim, 0xff, 0xff,
                            0xff, 0xff, 15);
                    g.setColor(0);
                    g.drawText(getPreviousValue(spinValuesN, selectedChoiceN),
                            0, 0);

                    // valor siguiente
                    drawOptionallyRoundedGradientFilledBox(g, UNIT_WIDTH, 0,
                            unitWidth + UNIT_WIDTH, mGauge.getHeight(), dim, dim, dim, dim, 0xff, 0xff,
                            0xff, 0xff, 15);
                    g.setColor(0);
                    g.drawText(getNextValue(spinValuesN, selectedChoiceN),
                            UNIT_WIDTH, 0);
                } else {
                    globalAlpha = 45;
                    color = 255;
                }

                // seleccionado
                drawOptionallyRoundedGradientFilledBox(g, UNIT_WIDTH, 0,
                        unitWidth, mGauge.getHeight(), dim, dim, dim, dim, color, color,
                        color, color, globalAlpha);


                g.setGlobalAlpha(globalAlpha);
                g.setColor(0);

                g.drawText(getGx_Text(decimalPart), UNIT_WIDTH + UNIT_PADDING / 2, 0);

            }

            // A disabled gauge swallows every key without changing anything. The previous and next
            // key groups move this part's index by one and repaint. At either end the index wraps
            // only when mCyclic is set and otherwise stays put. Both groups return true even when
            // nothing moved, and every other key returns false.
            public boolean keyDown(int keyCode, int time) {
                if (!bEnabled) {
                    return true;
                }
                switch (Keypad.key(keyCode)) {
                // teclas que pasan al valor anterior
                case 8:
                case 127:
                case 258: {
                    if (selectedChoice > 0 && !decimalPart) {
                        selectedChoice--;
                        invalidate();
                    } else if (decimalSelectedChoice > 0 && decimalPart) {
                        decimalSelectedChoice--;
                        invalidate();
                    } else if (mCyclic) {
                        if (decimalPart) {
                            decimalSelectedChoice = spinDecimalValues.length - 1;
                        } else {
                            selectedChoice = spinValues.length - 1;
                        }
                        invalidate();
                    }
                    return true;
                }
                // teclas que pasan al valor siguiente
                case 10:
                case 18:
                case 20:
                case 256: {
                    // With 3 entries, selection 1 becomes 2. At selection 2 a cyclic wheel returns
                    // to 0, and a non-cyclic one stays at 2.
                    if (spinValues.length > (selectedChoice + 1) && !decimalPart) {
                        selectedChoice++;
                        invalidate();
                    } else if (spinDecimalValues.length > (decimalSelectedChoice + 1) && decimalPart) {
                        decimalSelectedChoice++;
                        invalidate();
                    } else if (mCyclic) {
                        if (decimalPart) {
                            decimalSelectedChoice = 0;
                        } else {
                            selectedChoice = 0;
                        }
                        invalidate();
                    }
                    return true;
                }
                }
                return false;
            }
        };

    }

    /**
     * Does nothing when spinValues is null or val has no value. The text before the dot is
     * compared, ignoring case, with each entry's description and then its stored value, and the
     * first hit sets selectedChoice; with no hit the index is left unchanged. This relies on
     * spinValues[p] being the description of choices.elementAt(p), which initChoicesValues
     * guarantees.
     */
    public void setGx_Value(String val) {
        if (spinValues != null
                && Services.Strings.hasValue(val)) {
            //extraigo la parte entera, por si viene con decimales
            String intVal = val;

            if (StringUtil.contains(val, "."))
            {
                intVal = Services.Strings.split(val, '.')[0];
            }

            for (int p = 0; p < spinValues.length; p++) {
                if (spinValues[p].equalsIgnoreCase(intVal) || intVal.equalsIgnoreCase(((EnumValuesDefinition) choices.elementAt(p)).getValue())) {
                    selectedChoice = p;
                    break;
                }
            }

            // The decimal text is compared only against descriptions, so for "12.5" it looks for
            // "5". A match returns at once and skips the fallback below.
            if (StringUtil.contains(val,".") && spinDecimalValues != null) {
                // corresponde deducir valor decimal
                String decPart = Services.Strings.split(val, '.')[1];

                for (int p = 0; p < spinDecimalValues.length; p++) {
                    if (spinDecimalValues[p].equalsIgnoreCase(decPart)) {
                        decimalSelectedChoice = p;
                        return;
                    }
                }
            }
            // Keeps a decimal index from staying at -1 when decimal texts exist. After initControl
            // it is already 0, so this only applies if it was never set.
            if (spinDecimalValues != null && decimalSelectedChoice < 0)
                decimalSelectedChoice = 0;
        }
    }

    /**
     * Joins both parts with a dot, for example "12" and "5" give "12.5".
     */
    public String getGx_Value() {
        //the resulting value is the concat between the integer and the decimal part
        String res = ((EnumValuesDefinition) choices.elementAt(selectedChoice)).getValue();
        // Decimals are appended whenever the decimal gauge exists. A value set as "12" therefore
        // comes back as "12.0" while the first decimal entry, "0", is selected.
        if (mDecimalGauge != null)
        {
            res += "." + ((EnumValuesDefinition) decimalChoices
                    .elementAt(decimalSelectedChoice)).getValue();
        }
        return res;
    }

    /**
     * Returns the description, which is what paint draws. For numeric ranges each entry is built
     * from one string, so text and value match; domain entries can differ.
     */
    public String getGx_Text(boolean decimalPart) {
        String res = decimalPart ? ((EnumValuesDefinition) decimalChoices
                .elementAt(decimalSelectedChoice)).getDescription()
                : ((EnumValuesDefinition) choices.elementAt(selectedChoice))
                .getDescription();
        return res;
    }

    /**
     * Returns the horizontal manager holding the gauges. This same container is what applyTheme in
     * the base class styles.
     */
    public Field getField() {
        return mContainer;
    }

    public void setGxFieldActions(GxFieldActionsCallback callback) {
    }

    protected void layout(int width, int height) {
    }
}
