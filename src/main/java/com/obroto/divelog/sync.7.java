package com.obroto.divelog;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.IntentWrapper;

public class sync extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    // Proveedor activo
    public int _m_syncprovider = 0;

    public String accessToken = "";

    // === Procesamiento de respuesta OAuth ===

    // Si el intent trae datos de autorización, procesa la URL de respuesta.
    public boolean handleIntent(IntentWrapper intent) throws Exception {
        if (hasAuthData(intent)){
                return parseAuthResult(intent.GetData());
        }
        else {
                return false;
        }
    }

    // Procesa la URL de respuesta OAuth, extrae token o código según el proveedor activo
    public boolean parseAuthResult(String url) throws Exception {
        if (url.contains("access_token=")){
                int tokenStart = url.indexOf("access_token=") + 13;
                String tokenWithParams = url.substring(tokenStart);
                int tokenEnd = tokenWithParams.indexOf("&");
                accessToken = tokenWithParams.substring(0, tokenEnd);
                settings.setSetting(getActivityBA(), "DropboxToken", accessToken);
                settings.saveSettings(getActivityBA());
                dropbox.setAccessToken(accessToken);
                authorized = true;
                return true;
        }
        else if (url.contains("code=")) {
                    // Canjear el código de autorización según el proveedor activo
                    Regex.MatcherWrapper codeMatcher = Common.Regex.Matcher("code=([^&\\s]+)", url);
                    if (codeMatcher.Find()) {
                        authCode = codeMatcher.Group(1);
                        Object switchObj = _m_syncprovider;
                        switch (BA.switchObjectToInt(switchObj, PROVIDER_DROPBOX, PROVIDER_A, PROVIDER_B)) {
                            case 0:
                                dropbox.exchangeCode(authCode, getSyncKey(), redirectUri);
                                break;
                            case 1:
                                provider1.exchangeCode(authCode, getSyncKey(), redirectUri);
                                break;
                            case 2:
                                provider2.exchangeCode(authCode, getSyncKey(), redirectUri);
                                break;
                        }
                        return true;
                    }
                    else {
                        accessToken = "";
                        return false;
                    }
        }
        else if (url.contains("error=")) {
                    // Extraer tipo de error
                    int errorStart = url.indexOf("error=") + 6;
                    String errorWithParams = url.substring(errorStart);
                    int errorEnd = errorWithParams.indexOf("&");
                    String errorType = errorWithParams.substring(0, errorEnd);
                    
                    // Extraer descripción, con los espacios escapados de la URL restaurados
                    int descStart = url.indexOf("error_description=") + 18;
                    String errorDescription = url.substring(descStart).replace("+", " ").replace("%20", " ");
                    
                    // Notificar al usuario
                    String userMessage = errorType + " (" + errorDescription + ")";
                    Common.ToastMessageShow(BA.ObjectToCharSequence(userMessage), true);
                    
                    return false;
        }
        else {
            accessToken = "";
            return false;
        }
    }
}
