// Stand-in for OkGo 3.x (com.lzy.net:okgo), which no registry here serves: only the members this app calls.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
