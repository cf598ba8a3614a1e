/*
 * Observer of an activity's start, stop and destroy events, with one method per event.
 */
package cn.alrotra.gt.activity.view.crop;

/**
 * Told by MonitoredActivity when it starts, stops and is destroyed.
 */
public interface LifeCycleListener
{
	public abstract void onActivityStarted();

	public abstract void onActivityStopped();

	public abstract void onActivityDestroyed();
}
