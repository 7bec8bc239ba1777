package com.alritra.jscall;

/**
 * Takes a page command for its module; callFunc is the page's callback name, callBack the
 * javascript: url that answers it.
 */
public abstract class SDKCmdProcessor {

    protected String callFunc;

    protected String callBack;

    /** Returns whether the command was for this processor's module. */
    public abstract boolean process(SDKJSCmd jsCmd, SDKOnJSCmdCall listener);
}
