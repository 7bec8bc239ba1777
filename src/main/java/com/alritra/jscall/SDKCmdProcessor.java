package com.alritra.jscall;

/**
 * Takes a page command for its module; callFuc is the page's callback name, callBack the
 * javascript: url that answers it.
 */
public abstract class SDKCmdProcessor {

    protected String callFuc;

    protected String callBack;

    /** Returns whether the command was for this processor's module. */
    public abstract boolean process(SDKJSCmd jsCmd, SDKOnJSCmdCall listener);
}
