package com.alritra.jscall;

public interface SDKOnJSCmdCall {

	// call to javascript
	public void OnCall(String text);

	// call for game
	public void OnGame(String module, String jsonText);

	public void OnClose();

}
