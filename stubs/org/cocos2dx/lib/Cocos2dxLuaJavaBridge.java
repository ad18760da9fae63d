// Stand-in for the game engine's Lua bridge: no Lua runs here, each call is logged (tag "Lua", "id=value").
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaFunctionWithString(int functionId, String value) {
		Log.i("Lua", functionId + "=" + value);
		return 0;
	}
}
