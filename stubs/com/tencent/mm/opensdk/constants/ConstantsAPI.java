// Stand-in for the WeChat OpenSDK (billing is not rebuilt; it answers as a phone without WeChat): only the members this app calls.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
