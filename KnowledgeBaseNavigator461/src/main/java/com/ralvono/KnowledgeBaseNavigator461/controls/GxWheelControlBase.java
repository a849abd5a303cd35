/*
 * Builds the value lists behind a wheel picker and leaves the widgets to a subclass through
 * initControl. Each constructor sets the wrap flag, fills choices (and, for numeric ranges,
 * decimalChoices) with EnumValuesDefinition entries, and copies their descriptions into spinValues
 * and spinDecimalValues. Only then does it call initControl, so an override there can read every
 * list. The selected indexes start at -1 and are shared with the subclass, which moves them and
 * reads them back. Theme settings go to the container the subclass creates.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import java.util.Vector;

import net.rim.device.api.ui.Font;

public abstract class GxWheelControlBase implements IGxEdit, IGxThemeField {

    /**
     * choices and spinValues run in parallel: spinValues[i] is the description of
     * choices.elementAt(i), and the subclass indexes one by the other's position.
     */
    protected Vector choices;
    /**
     * Null for domain-based controls. It is an empty Vector for the integer-step constructor, or
     * when a decimals-string control is disabled.
     */
    protected Vector decimalChoices;
    protected String[] spinValues;
    /**
     * Set by initChoicesValues only when choices is non-empty and decimalChoices is not null.
     */
    protected String[] spinDecimalValues;
    protected GxLabelField lblSearch = null; // campo de busqueda en caso de q
                                                // este sea necesario
    protected static final String PICKER_STYLE = "picker";
    /**
     * False unless setCyclic receives null or "true".
     */
    protected boolean mCyclic;
    protected GxHorizontalFieldManager mContainer;
    // indica el valor máximo que puede expresar la parte decimal del control
    protected int mDecimalSteps;
    // indica a partir de que valor se puede plasmar la parte decimal. por
    // ejemplo, si
    // debe ser simplemnete valores en la parte decimar
    // 0-1-2-3.......9 => 1
    // 0,5-1,0-1,5 => 5 en un float de 1 decimal
    protected int mDecimalStepValue;
    /**
     * -1 until initControl or setGx_Value selects an entry.
     */
    protected int selectedChoice = -1;
    /**
     * Uses the same -1 convention as selectedChoice, for the decimal part.
     */
    protected int decimalSelectedChoice = -1;
    /**
     * The last class passed to applyTheme(aClass, flags), including null.
     */
    protected ThemeClassDefinition mClassDefinition;
    private String mFieldId;
    protected boolean mVisible = true;
    /**
     * Only setEditable stores this. The gauges' key handling uses the bEnabled given at
     * construction instead.
     */
    protected boolean mEnabled = false;

    public String getGxId() {
        return mFieldId;
    }

    public void setGXId(String id) {
        mFieldId = id;
    }

    public GxWheelControlBase(int iInitPosition, int iMaxLength, String sDecimals,
                              String sCyc, boolean bEnabled, String iValue, String sFakeStyle) {
        // The range is swapped when given in reverse, for the values and for initControl, whose
        // gauge starts at the minimum.
        int min = iInitPosition;
        int max = iMaxLength;

        if (iInitPosition > iMaxLength) {
            // si el valor mínimo es mayor al máximo, invertirlos
            min = iMaxLength;
            max = iInitPosition;
        }
        // Order matters: setCyclic and initDecimals must run before createValues, which reads
        // mDecimalSteps and mDecimalStepValue. createValues in turn must run before initControl,
        // which reads the lists. Integer values step by 1, so 3 and 1 give 1, 2, 3.
        setCyclic(sCyc);

        initDecimals(sDecimals);
        createValues(min, max, 1, bEnabled, iValue);

        initControl(min, max, min, bEnabled, iValue, sFakeStyle);
    }

    public GxWheelControlBase(int iInitPosition, int iMaxLength, int iSteps,
                              String sCyc, boolean bEnabled, String iValue, String sFakeStyle) {
        // A step of 0 or less becomes 1, because with 0 the loop in createValues would never
        // advance.
        iSteps = iSteps > 0 ? iSteps : 1;
        int min = iInitPosition;
        int max = iMaxLength;

        if (iInitPosition > iMaxLength) {
            // si el valor mínimo es mayor al máximo, invertirlos
            min = iMaxLength;
            max = iInitPosition;
        }
        setCyclic(sCyc);

        // initDecimals is not called here, so mDecimalSteps stays 0 and no decimal values or gauge
        // are made.
        createValues(min, max, iSteps, bEnabled, iValue);

        initControl(min, max, min, bEnabled, iValue, sFakeStyle);
    }

    /**
     * null counts as cyclic and "true" in any case turns wrapping on. Any other text leaves
     * mCyclic as it was, which is false for a new object.
     */
    private void setCyclic(String sCyc) {
        if (sCyc == null) {
            mCyclic = true;
            return;
        }
        if (sCyc.equalsIgnoreCase("True")) {
            mCyclic = true;
        }
    }

    /**
     * The gauge range is 0 to the number of domain values minus 1, whatever number of entries
     * createValues kept. decimalChoices stays null.
     */
    public GxWheelControlBase(DomainDefinition oDomain, String sCyc,
                              boolean bEnabled, String iValue, String sFakeStyle) {

        setCyclic(sCyc);

        createValues(oDomain, bEnabled, iValue);

        initControl(0, oDomain.getEnumValues().size() - 1, 0, bEnabled,
                iValue, sFakeStyle);
    }

    /**
     * Builds the decimal range from the pieces of the string split on ".": decSteps is one "9"
     * plus one per piece, and decValue joins every piece from the first "0" onward. For pieces "0"
     * and "5" that gives "999" and, if hasValue accepts "0", "05", so the steps are 999 and the
     * step value 5. With no "0" piece the step is 1. Nine or more pieces give ten nines, which
     * exceed int, and a non-numeric piece after a "0" also makes parseInt throw
     * NumberFormatException.
     */
    protected void initDecimals(String decimals) {
        String[] parts = Services.Strings.split(decimals, ".");
        String decSteps = "9";
        String decValue = "";
        for (int i = 0; i < parts.length; i++) {
            decSteps += "9";
            // tomo el valor a partir del cual se puede asignar valores
            // decimales
            // pe. si es una parte decimal => 5
            // simplemente una parte decimal => 1
            if (Services.Strings.hasValue(decValue) || parts[i].equals("0")) {
                decValue += parts[i];
            }
        }
        if (decValue.equals("")) {
            decValue = "1";
        }
        mDecimalStepValue = Integer.parseInt(decValue);
        mDecimalSteps =  Integer.parseInt( decSteps);
    }

    protected void initControl(int iInitPosition, int iMaxLength, int iSteps, boolean bEnabled, String iValue, String sFakeStyle) {
    }

    /**
     * A disabled control keeps only the domain entries whose value equals iValue, ignoring case,
     * which may be none or several. An enabled control keeps every entry in domain order.
     */
    protected void createValues(DomainDefinition oDomain, boolean bEnabled,
                                String iValue) {
        choices = new Vector();

        if (!bEnabled) {
            // get specific enum value
            for (int i = 0; i < oDomain.getEnumValues().size(); i++) {
                EnumValuesDefinition oValue = (EnumValuesDefinition) oDomain
                        .getEnumValues().elementAt(i);
                if (oValue.getValue().equalsIgnoreCase(iValue)) {
                    choices.addElement(oValue);
                }
            }
        } else {
            // get all by default

            for (int i = 0; i < oDomain.getEnumValues().size(); i++) {
                EnumValuesDefinition oValue = (EnumValuesDefinition) oDomain
                        .getEnumValues().elementAt(i);
                choices.addElement(oValue);
            }
        }
        // An empty result gets a placeholder entry inside this call.
        initChoicesValues();
    }

    /**
     * Disabled: one entry built from iValue as given, not checked against the range. Enabled: min,
     * min+step and so on without passing max, so 1 to 10 by 3 gives 1, 4, 7, 10, and 1 to 9 by 3
     * gives 1, 4, 7.
     */
    protected void createValues(int iInitPosition, int iMaxLength, int iSteps,
            boolean bEnabled, String iValue) {
        choices = new Vector();
        decimalChoices = new Vector();
        
        if (!bEnabled) {
            EnumValuesDefinition olValue;
            // get specific enum value
            olValue = new EnumValuesDefinition(iValue, iValue, iValue);
           choices.addElement(olValue);
        } else {
            EnumValuesDefinition olValue;
            // get all by default
            for (int i = iInitPosition; i <= iMaxLength; i = i + iSteps) {
                olValue = new EnumValuesDefinition(String.valueOf(i), String
                        .valueOf(i), String.valueOf(i));
                choices.addElement(olValue);
            }
            // creacion de los valores decimales
            if (mDecimalSteps > 0) {
                if(mDecimalStepValue<=0)
                {
                    mDecimalStepValue = 1;
                }
                for (int i = 0; i <= mDecimalSteps; i = i + mDecimalStepValue) {
                    olValue = new EnumValuesDefinition(String.valueOf(i), String
                            .valueOf(i), String.valueOf(i));
                    decimalChoices.addElement(olValue);
                }
            }

        }
        initChoicesValues();
    }

    /**
     * Copies the descriptions into the parallel String arrays that the subclass paints and matches
     * against. When choices is empty it falls back to createEmptyValue, and spinDecimalValues is
     * then left unset.
     */
    private void initChoicesValues() {
        if (choices.size() > 0) {
            spinValues = new String[choices.size()];
            for (int i = 0; i < choices.size(); i++) {
                spinValues[i] = ((EnumValuesDefinition) choices.elementAt(i))
                        .getDescription();
            }
            if (decimalChoices != null) {
                spinDecimalValues = new String[decimalChoices.size()];
                for (int i = 0; i < decimalChoices.size(); i++) {
                    spinDecimalValues[i] = ((EnumValuesDefinition) decimalChoices
                            .elementAt(i)).getDescription();
                }
            }
        } else {
            createEmptyValue();
        }
    }

    /**
     * Adds one entry built from "0" and MyApplication.getString(133), so the wheel never has an
     * empty list.
     */
    private void createEmptyValue() {
        EnumValuesDefinition olValue = new EnumValuesDefinition("0", MyApplication
                .getString(133), MyApplication.getString(133));
        choices.addElement(olValue);
        spinValues = new String[1];
        spinValues[0] = MyApplication.getString(133);
    }


    // IGxThemeField
    public void applyTheme(ThemeClassDefinition aClass) {
    }

    /**
     * Each flag bit applies one aspect to the container, and font and background also go to
     * lblSearch when it exists. A null class is stored and changes nothing, and BOUNDS has no
     * effect here. The new font is built with the container's current font passed in as the base.
     */
    public void applyTheme(ThemeClassDefinition aClass, int flags) {

        mClassDefinition = aClass;

        if (mClassDefinition != null) {
            if ((flags & FONT) == FONT) {
                // aplicar fuente
                Font prev = mContainer.getFont();
                Font newFont = ThemeUtils.getFontFamily(
                        mClassDefinition.getFontFamily(),
                        mClassDefinition.getFontSize(),
                        mClassDefinition.getFontWeight(),
                        mClassDefinition.getFontStyle(), prev);
                mContainer.setFont(newFont);
                if (lblSearch != null)
                    lblSearch.setFont(newFont);
            }
            if ((flags & BACKGROUND) == BACKGROUND) {

                ThemeUtils.setBackgroundColor(mClassDefinition, mContainer);

                if (
                        lblSearch != null) {
                    ThemeUtils.setBackgroundColor(mClassDefinition, lblSearch);
                }
            }
            if ((flags & BORDER) == BORDER) {

                ThemeUtils.setBorders(mClassDefinition, mContainer);

                if (
                        lblSearch != null) {
                    ThemeUtils.setBorders(mClassDefinition, mContainer);
                }
            }
        }
    }

    /**
     * Only records the flag; nothing here hides the container.
     */
    public void setVisible(boolean bVisible) {
        mVisible = bVisible;
    }

    public boolean getVisibility() {
        return mVisible;
    }

    public void setEditable(boolean bEnable) {
        mEnabled = bEnable;
    }
}
