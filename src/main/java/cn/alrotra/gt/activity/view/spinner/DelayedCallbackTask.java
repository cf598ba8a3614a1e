/*
 * Runs ShareUtil.spinnerView.onDone on the UI thread about 200 ms after execution. doInBackground
 * only sleeps on the worker thread, where an interrupted sleep just ends early, and returns null;
 * onPostExecute skips the call when no spinner view is set.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.os.AsyncTask;

import cn.alrotra.gt.config.ShareUtil;

final class DelayedCallbackTask extends AsyncTask
{
    final CenterFragment fragment;

    DelayedCallbackTask(CenterFragment fragment)
    {
        super();
        this.fragment = fragment;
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
    protected Object doInBackground(Object[] params)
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
