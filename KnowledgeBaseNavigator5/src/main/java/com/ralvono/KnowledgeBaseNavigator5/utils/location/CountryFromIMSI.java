package com.ralvono.KnowledgeBaseNavigator5.utils.location;

import net.rim.device.api.system.CDMAInfo;
import net.rim.device.api.system.RadioInfo;
import net.rim.device.api.system.SIMCardInfo;

/**
 * Derives the subscriber's country code from the first three IMSI bytes.
 */
class CountryFromIMSI 
{
	public static final int MCC_FOR_USA = 784;
	public static final int MCC_FOR_CANADA = 770;

	public static int getCountryCodeForCurrentSubscriber()
	{
		return getMCCFromIMSI(getIMSI());
	}
	
	private static int getMCCFromIMSI(byte[] IMSI)
	{
		if (IMSI == null || IMSI.length < 3) return -1;

		//The first three digits of the IMSI number represent the MCC(Mobile Country Code).
		int mcc=0;
		for (int i=0;i<3;i++)
		{
			// Each byte is treated as one decimal digit, so bytes 3,1,0 give 310.
			mcc = (mcc * 10) + IMSI[i];
		}

		//The decimal digits are read as a hexadecimal number.
		String mccHex=mcc + "";
		// Reparsing 310 in base 16 gives 784, the value held in MCC_FOR_USA. The return is -1 when
		// no IMSI is available.
		mcc = Integer.parseInt(mccHex, 16);

		return mcc;
	}

	private static byte[] getIMSI()
	{
		try
		{
			// Network type 4 uses the CDMA IMSI.
			if(RadioInfo.getNetworkType() == 4)
			{
				return CDMAInfo.getIMSI();
			}

			return SIMCardInfo.getIMSI();
		}
		catch(Exception ioe){}

		return null;
	}

}
