package com.brilelin.ecard.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseFragment;
import com.brilelin.ecard.common.utils.MemberUtils;
import com.brilelin.ecard.common.utils.WebViewUtils;
import com.brilelin.ecard.constants.Api;
import com.brilelin.ecard.constants.AppConfig;
import com.brilelin.ecard.widget.MyWebViewClient;
import com.brilelin.ecard.widget.ObserWebView;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

import java.util.HashMap;

/**
 * A main tab that shows the H5 page of its "url" argument; links open in WebViewActivity.
 */
public class CartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private VpSwipeRefreshLayout refresh;
    private ObserWebView webView;

    @Override
    public int getFragmentResId() {
        return R.layout.fragment_cart;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void initView(View view) {
        refresh = view.findViewById(R.id.refresh);
        webView = view.findViewById(R.id.webView);
        refresh.setColorSchemeResources(AppConfig.colors);
        refresh.setOnRefreshListener(this);
        WebViewUtils.setWebviewSettings(webView);
        webView.setWebViewClient(new MyWebViewClient(getActivity(), refresh, true));
        webView.setOnScrollChangedCallback(new ObserWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int scrollY) {
                refresh.setEnabled(scrollY == 0);
            }
        });
        if (getArguments() != null) {
            goJumpUrl(getArguments().getString("url"));
        }
    }

    void goJumpUrl(String url) {
        HashMap<String, String> headers = new HashMap<>(16);
        headers.put("Api-Version", Api.API_VERSION);
        headers.put("OneCard-Token", MemberUtils.getToken());
        webView.loadUrl(url, headers);
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }
}
