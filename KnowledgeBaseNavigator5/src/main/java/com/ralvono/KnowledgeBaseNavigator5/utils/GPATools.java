/*
 * Scales a bitmap while keeping its transparency. It draws the bitmap twice, once over white and
 * once over black, and scales both copies. Each pixel's alpha comes from how far its red channel
 * differs between the two copies, and the colour is then un-blended from the white copy. The
 * source is returned as is when the size already matches, and null gives null.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.Graphics;

public class GPATools 
{
	public static Bitmap ResizeTransparentBitmap(Bitmap bitMap, int iNewWidth, int iNewHeight, int iType, int iInterpolationMethod)
	{
		if(bitMap == null)return null;
		
		int nWidth = bitMap.getWidth();
		int nHeight = bitMap.getHeight();
		if(nWidth == iNewWidth && nHeight == iNewHeight)
			return bitMap;
		
		// One source-sized canvas is reused for both passes; fillRect repaints its background
		// before each draw.
		Bitmap bmp = new Bitmap(nWidth, nHeight);
		Graphics g = Graphics.create(bmp);
		
		Bitmap bmpStretch[] = new Bitmap[2];
		final int iWhite = 0xFFFFFF;
		final int iBlack = 0x000000;
		
		int iNoAlpha[] = new int[iNewWidth];
		for(int iCnt1 = 0; iCnt1 < iNoAlpha.length; iCnt1++)
			iNoAlpha[iCnt1] = 0;
		
		for(int iCnt = 0; iCnt < 2; iCnt++)
		{	
			//draw a bitmap over the desired color
			g.setColor(iCnt == 0 ? iWhite : iBlack);
			g.fillRect(0, 0, nWidth, nHeight);
			g.drawBitmap(0, 0, nWidth, nHeight, bitMap, 0, 0);

			bmpStretch[iCnt] = new Bitmap(iNewWidth, iNewHeight);
			if(iInterpolationMethod == 1)
			{
				for(int iCnt1 = 0; iCnt1 < iNewHeight; iCnt1++)
					bmpStretch[iCnt].setARGB(iNoAlpha, 0, iNewWidth, 0, iCnt1, iNewWidth, 1); //start from a fully transparent target
			}
			
			bmp.scaleInto(bmpStretch[iCnt], iType, iInterpolationMethod);
		}
		
		Bitmap bmpProcessed = bmpStretch[0];
		int iPixel[][] = new int[2][iNewWidth];
		for(int iCnt = 0; iCnt < iNewHeight; iCnt++)
		{
			bmpStretch[0].getARGB(iPixel[0], 0, iNewWidth, 0, iCnt, iNewWidth, 1);
			bmpStretch[1].getARGB(iPixel[1], 0, iNewWidth, 0, iCnt, iNewWidth, 1);
			
			for(int iCnt1 = 0; iCnt1 < iNewWidth; iCnt1++)
			{
				int iAlpha = ((iPixel[0][iCnt1] >> 24) & 0xff);//get the alpha, factor
				if(iAlpha == 0)//fully transparent
					iPixel[0][iCnt1] = 0;
				else
				{
					// Example: a half-transparent black pixel reads red 128 over white and 0 over
					// black, so alpha = 255 - (128 - 0) = 127.
					iAlpha = 255 - (((iPixel[0][iCnt1] >> 16) & 0xff) - ((iPixel[1][iCnt1] >> 16) & 0xff)); //255 - (over white - over black)
					if(iAlpha == 0) iPixel[0][iCnt1] = 0;
					else if(iAlpha >= 255) iPixel[0][iCnt1] = iPixel[0][iCnt1] | 0xFF000000; //just change the alpha to 255
					else
					{
						int iRed = (iPixel[0][iCnt1] >> 16) & 0xff;
						int iGreen = (iPixel[0][iCnt1] >> 8) & 0xff;
						int iBlue = (iPixel[0][iCnt1]) & 0xff;
						
						// Inverts the blend over white: with alpha 127 and red 128, 255 + 255 *
						// (128 - 255) / 127 = 255 - 255 = 0. Channels over white never exceed 255,
						// so only the lower bound needs clamping.
						iRed = (int)(255 + 255 * (((double)(iRed - 255)) / (double)iAlpha));    //desmapping
						iGreen = (int)(255 + 255 * (((double)(iGreen - 255)) / (double)iAlpha));
						iBlue = (int)(255 + 255 * (((double)(iBlue - 255)) / (double)iAlpha));
						
						if(iRed < 0) iRed = 0;
						if(iGreen < 0) iGreen = 0;
						if(iBlue < 0) iBlue = 0;
						
						iPixel[0][iCnt1] = iBlue| (iGreen << 8) | (iRed << 16) | (iAlpha << 24);
					}
				}
			}
			// The result is written back into the white-pass bitmap, which becomes the returned
			// image.
			bmpProcessed.setARGB(iPixel[0], 0, iNewWidth, 0, iCnt, iNewWidth, 1);
		}
		
		return bmpProcessed;
	}
}
