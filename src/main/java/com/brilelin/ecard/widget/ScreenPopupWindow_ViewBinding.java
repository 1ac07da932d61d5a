/*
 * Binds a ScreenPopupWindow to its inflated view: it looks up four options, stores tv_release into
 * tvRelease, and gives each option a debouncing click listener that forwards to the matching
 * handler on the target. The four views are kept in fields so unbind can detach their listeners.
 * unbind clears the target first, so a second call throws IllegalStateException instead of running
 * twice.
 */
package com.brilelin.ecard.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class ScreenPopupWindow_ViewBinding implements Unbinder {
    private ScreenPopupWindow target;

    private View view2131231280;
    private View view2131231185;
    private View view2131231234;
    private View view2131231222;

    @UiThread
    public ScreenPopupWindow_ViewBinding(final ScreenPopupWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and its description names the
        // field and method that needed the view.
        view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onScreenRelease'");
        target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", TextView.class);
        view2131231280 = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous accepted click
        // has been handled, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenRelease();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'onScreenAll'");
        view2131231185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_income, "method 'onScreenIncome'");
        view2131231234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenIncome();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_expend, "method 'onScreenExpend'");
        view2131231222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScreenExpend();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScreenPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRelease = null;

        // Removing each listener drops the views' references to the target.
        view2131231280.setOnClickListener(null);
        view2131231280 = null;
        view2131231185.setOnClickListener(null);
        view2131231185 = null;
        view2131231234.setOnClickListener(null);
        view2131231234 = null;
        view2131231222.setOnClickListener(null);
        view2131231222 = null;
    }
}
