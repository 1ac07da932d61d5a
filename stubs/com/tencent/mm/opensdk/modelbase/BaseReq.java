// Stand-in for the WeChat OpenSDK (billing is not rebuilt; it answers as a phone without WeChat): only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
