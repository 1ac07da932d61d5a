/*
 * Shows the sh_loading layout as the content of a dialog themed by loadingDialog, and exposes the
 * layout's ll_cover container through the public llCover field.
 */
package com.brilelin.ecard.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.brilelin.ecard.R;

public class SHLoading extends Dialog {

    public LinearLayout llCover;
    private CircularProgressView progressView;

    public SHLoading(Context context) {
        super(context,R.style.loadingDialog);
        View view = View.inflate(context, R.layout.sh_loading, null) ;
        llCover = (LinearLayout) view.findViewById(R.id.ll_cover);
        this.setContentView(view);
    }

}
