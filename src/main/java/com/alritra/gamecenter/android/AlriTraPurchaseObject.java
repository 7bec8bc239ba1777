package com.alritra.gamecenter.android;

import android.content.Context;

import com.alritra.jscall.SDKCmdStoreProcessor;
import com.alritra.jscall.SDKJSCmd;

/**
 * The pay dialog: the login dialog's WebView and bridge on the pay page, with the store commands.
 * Closing it, by the page or the back key, is told to AlriTra.PURCHASE_LISTENER.
 */
public class AlriTraPurchaseObject extends AlriTraLoginOjbect {

    public AlriTraPurchaseObject(Context context, String url) {
        super(context);
        load(url);
    }

    @Override
    protected boolean process(SDKJSCmd cmd) {
        return new SDKCmdStoreProcessor().process(cmd, this);
    }

    @Override
    public void OnClose() {
        dismiss();
        AlriTra.PURCHASE_LISTENER.onComplete(0, "doClose");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AlriTra.PURCHASE_LISTENER.onComplete(0, "onBackPressed");
    }
}
