/*
 * Click handler for the center fragment. A tap first closes whichever side menu of the host
 * activity is open, checking the left before the right. Only when both are closed does it build a
 * new photo-source popup with the fragment's camera and gallery listeners, store it in the
 * fragment and show it at the bottom centre of the fragment's panel.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.view.Gravity;
import android.view.View;

import cn.alrotra.gt.activity.view.PhotoSourcePopupWindow;

final class CenterFragmentClickListener implements View.OnClickListener
{
    final CenterFragment fragment;

    CenterFragmentClickListener(CenterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (this.fragment.activity.isLeftMenuShowing())
        {
            this.fragment.activity.hideLeftMenu();
        } else
        {
            if (this.fragment.activity.isRightMenuShowing())
            {
                this.fragment.activity.hideRightMenu();
            } else
            {
                this.fragment.photoPopup = new PhotoSourcePopupWindow(this.fragment.activity,
                        this.fragment.cameraClickListener, this.fragment.galleryClickListener);
                this.fragment.photoPopup.showAtLocation(this.fragment.panel, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }
}
