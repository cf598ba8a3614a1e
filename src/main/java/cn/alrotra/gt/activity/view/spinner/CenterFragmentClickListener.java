package cn.alrotra.gt.activity.view.spinner;

import android.view.Gravity;
import android.view.View;

import cn.alrotra.gt.activity.view.ActionPopupWindow2;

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
                this.fragment.config = new ActionPopupWindow2(this.fragment.activity,
                        this.fragment.clickListener, this.fragment.touchListener);
                this.fragment.config.showAtLocation(this.fragment.panel, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }
}
