package cn.alrotra.gt.activity.view.spinner;

import android.os.AsyncTask;

import cn.alrotra.gt.config.ShareUtil;

final class DelayedCallbackTask extends AsyncTask
{
    final CenterFragment fragment;

    DelayedCallbackTask(CenterFragment _fragment)
    {
        super();
        this.fragment = _fragment;
    }

    private static String pause()
    {
        try
        {
            Thread.sleep(200);
        } catch (Exception e)
        {
        }
        return null;
    }
    
    @Override
    protected Object doInBackground(Object[] arrayOfParams)
    {
        return pause();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        if (ShareUtil.spinnerView != null)
        {
            ShareUtil.spinnerView.onDone();
        }
    }
}
