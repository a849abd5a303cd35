package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IPatternMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public abstract class VersionHelper {
	/**
	 * Indica si la version de dispositivos que se soporta es la de EV2
	 */
	public static boolean isEv2() {
		return true;
	}


	private static Boolean sDoAutomaticCloseAfterSave;

	/**
	 * Computed once from the first patternInstance and cached, so later arguments are ignored.
	 * Returns true when no version is set or it is below 10.3.4.0. For example, "10.3.3" gives
	 * true, while "10.3.4" or "11.0" gives false.
	 */
	public static boolean doAutomaticCloseAfterSave(IPatternMetadata patternInstance){
		//ver si la app se creo con la version 10.3.4 de generador o una mayor;
		//en ese caso no se cierra automaticamente luego de guardar.
		if (sDoAutomaticCloseAfterSave == null) {
			sDoAutomaticCloseAfterSave = new Boolean(true);

			String gxVersion = patternInstance.getInstanceProperties().getGXVersion();
			if (Services.Strings.hasValue(gxVersion)){
				int[] lowGeneradorVersion = {10,3,4,0};

				GxVersion minimGeneradorVersion = new GxVersion(lowGeneradorVersion);
				GxVersion pAppGenVersionNumeric = new GxVersion(gxVersion);

				sDoAutomaticCloseAfterSave = new Boolean(!pAppGenVersionNumeric.isGraterOrIqualsThan(minimGeneradorVersion));
			}
		}

		return sDoAutomaticCloseAfterSave.booleanValue();
	}

	static class GxVersion {
		private int Version[];

		public GxVersion (int pVersion[]) {
			this.Version = pVersion;
		}

		/**
		 * Reads up to four dot-separated numbers. Missing or non-numeric parts stay 0, so "10.3"
		 * becomes 10.3.0.0.
		 */
		public GxVersion (String pVersion){
			this.Version = new int[4];
			if (pVersion != null){
				String[] strVersion = Services.Strings.split(pVersion, '.');
				for (int i = 0; i < strVersion.length && i< 4; i++){
					try{
						this.Version[i] = Integer.parseInt(strVersion[i]);
					}
					catch(Exception e){}
				}
			}
		}

		/**
		 * Compares from the most significant part. Equal versions give true, and null gives false.
		 */
		public boolean isGraterOrIqualsThan(GxVersion pVersion) {
			if (pVersion != null){
				int[] versionComparar = pVersion.Version;
				for (int i = 0; i < 4; i++){
					if (this.Version[i] > versionComparar[i])
						return true;
					if (this.Version[i] < versionComparar[i])
						return false;
				}
				return true;
			}
			else
				return false;
		}
	}
}
