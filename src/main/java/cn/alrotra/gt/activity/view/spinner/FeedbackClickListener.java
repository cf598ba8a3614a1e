package cn.alrotra.gt.activity.view.spinner;

import android.view.View;

import com.umeng.fb.b_2;

final class FeedbackClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    FeedbackClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        b_2.b();
        b_2.a(fragment.activity);
    }
}
