/*
 * Activity that keeps a list of LifeCycleListener objects and forwards onStart, onStop and
 * onDestroy to each of them in insertion order, after the superclass call.
 */
package cn.alrotra.gt.activity.view.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public class MonitoredActivity extends Activity
{
	public final void addLifeCycleListener(LifeCycleListener listener)
	{
		// contains uses equals, so a listener equal to one already registered is not added again.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public final void removeLifeCycleListener(LifeCycleListener listener)
	{
		listeners.remove(listener);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This loop steps through the list without calling any listener, so listeners get no
		// create event.
		Iterator iterator = listeners.iterator();
		do
		{
			if (!iterator.hasNext())
				break;
			iterator.next();
		} while (true);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// A listener must not add or remove listeners during these loops, or the ArrayList
		// iterator throws ConcurrentModificationException.
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
		{
			LifeCycleListener listener = (LifeCycleListener) iterator.next();
			listener.onActivityDestroyed();
		}
	}

	protected void onStart()
	{
		super.onStart();
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
		{
			LifeCycleListener listener = (LifeCycleListener) iterator.next();
			listener.onActivityStarted();
		}
	}

	protected void onStop()
	{
		super.onStop();
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
		{
			LifeCycleListener listener = (LifeCycleListener) iterator.next();
			listener.onActivityStopped();
		}
	}

	private final ArrayList listeners = new ArrayList();
}
