/*
 * Fallback app and client identifiers, used when the init JSON leaves them empty.
 */
package org.lansaRen;

public class ConstantAlritra {

	static final String appId = "10003";

	static final String clientId = "Android_1.0_360";

}
