/*
 * Settings click handler that clears any default-app choices recorded for this package through
 * PackageManager.clearPackagePreferredActivities, then confirms with a short toast; no fragment
 * state changes.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.View;
import android.widget.Toast;

final class ClearDefaultsClickListener implements android.view.View.OnClickListener {
    final RightFragment fragment;

    ClearDefaultsClickListener(RightFragment rightfragment) {
        super();
        fragment = rightfragment;
    }

    public final void onClick(View view) {
        fragment.activity.getPackageManager().clearPackagePreferredActivities(fragment.activity.getPackageName());
        Toast.makeText(fragment.activity, "\u6E05\u9664\u6210\u529F\uFF0C\u73B0\u5728\u53EF\u4EE5\u4F7F\u7528\u56FE\u5E93\u53D1\u9001\u7167\u7247\u4E86", Toast.LENGTH_SHORT).show();
    }
}
