package com.ralvono.KnowledgeBaseNavigator461.utils.location;

import net.rim.device.api.system.CDMAInfo;
import net.rim.device.api.system.RadioInfo;
import net.rim.device.api.system.SIMCardInfo;

/**
 * This class provides functionality to query the current subscriber's country.
 */
class CountryFromIMSI
{
    
    /*
     * Fields
     */
    /** USA Mobile Country Code. */
    public static final int MCC_FOR_USA            = 784; 
    /** Canada Mobile Country Code. */
    public static final int MCC_FOR_CANADA        = 770; 
    
/////////////////////////////////////////////////////////////////////
/////////////////////   PUBLIC METHODS    ///////////////////////////
/////////////////////////////////////////////////////////////////////
    
    /**
     * Returns mobile country code (MCC) for the current subscriber. See 
     * {@link #MCC_FOR_USA} fields for known values.
     *
     * @return MCC or 
     *         -1 if the MCC couldn't be obtained.
     */
    public static int getCountryCodeForCurrentSubscriber()
    {
        byte[] imsiDig;
        
        imsiDig = getIMSI();              

        return getMCCFromIMSI( imsiDig );
    }

/////////////////////////////////////////////////////////////////////
/////////////////////   PRIVATE METHODS    //////////////////////////
/////////////////////////////////////////////////////////////////////    
    /**
     * Returns Mobile Country Code from IMSI digits.
     * 
     * @param imsiDig IMSI
     * 
     * @return MCC value, -1 If MCC can't be found.
     */
    private static int getMCCFromIMSI(byte[] imsiDig)
    {
        // The first three IMSI digits are joined into one decimal number; for example, digits
        // 3,1,0 give 310.
        int mcc = 0;
        int value = -1;
        StringBuffer buffer = new StringBuffer();
        // Fewer than three digits, or a null array from getIMSI, leaves the result at -1.
        if(imsiDig != null && imsiDig.length >= 3)
        {    
            for(int i = 0; i < 3; i++)
            {
                mcc *= 10;
                mcc += imsiDig[i];            
            }
            buffer.append(mcc);
            // The decimal digits are read again as hexadecimal, so 310 becomes 0x310 = 784; the
            // MCC constants above are in this form.
            value = Integer.parseInt(buffer.toString(), 16);
        }      
                 
        return value;
    }
    
    /**
     * Gets IMSI.
     * 
     * @return IMSI bytes.
     */
    private static byte[] getIMSI()
    {
        try  
        {           
            // CDMA networks keep the IMSI in CDMAInfo, others on the SIM card
            if(RadioInfo.getNetworkType() == 4)
            {
                return CDMAInfo.getIMSI();
            }
            else
            {
                return SIMCardInfo.getIMSI();
            }
        }
        catch(Exception e){}
            
        return null;  
    }  
}
