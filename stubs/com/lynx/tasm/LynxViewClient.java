// Stand-in for the Lynx engine (a host that is not rebuilt): what a Lynx view tells its host
// about a template's render.
package com.lynx.tasm;

public class LynxViewClient {
    public void onLoadSuccess() {
    }

    public void onReceivedError(String error) {
    }
}
