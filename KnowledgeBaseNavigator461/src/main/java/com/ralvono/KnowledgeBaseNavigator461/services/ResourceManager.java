package com.ralvono.KnowledgeBaseNavigator461.services;

public class ResourceManager {

	// Devuelve el indice de imagen asociado a cada tipo de action (0: navegador)
	public static int getActionTypeImageResource(String actionType){
		if (actionType.equals("SendEmail")){
			return 1;
		}
		else if (actionType.equals("LocateAddress")){
		 	return 2;
		}
		else if (actionType.equals("CallNumber")){
			return 3;
		}
		else if (actionType.equals("ViewVideo")){
			return 4;
		}
		else if (actionType.equals("ViewUrl")){
			return 5;
		}
		else if (actionType.equals("LocateGeoLocation")){
			return 6;
		}

		return 0;
	}
	public ResourceManager() {
	}
}
