/*
 * Builds the pay-password sheet as a dialog window anchored to the bottom of the screen. It reads
 * the "title" and "amount" strings from the fragment arguments and makes the close icon dismiss
 * the dialog. The callback from setPaySuccessCallBack is handed to the PayPwdView only inside
 * onCreateDialog, so it must be set before the dialog is created. A callback set later does not
 * reach a view that already exists.
 */
package com.brilelin.ecard.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brilelin.ecard.R;
import com.brilelin.ecard.view.PayPwdView;

/**
 * The pay-password sheet: shows the "title" and "amount" arguments and hands the six typed digits to the
 * callback.
 */
public class PayPwdFragment extends DialogFragment {
    private PayPwdView.InputCallBack callBack;

    public void setPaySuccessCallBack(PayPwdView.InputCallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_pay_pwd, null);
        dialog.setContentView(view);
        // Window gravity puts the sheet at the bottom instead of centring it.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.tv_amount)).setText(getArguments().getString("amount"));
        ((PayPwdView) view.findViewById(R.id.pay_pwd_view)).setInputCallBack(callBack);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }
}
