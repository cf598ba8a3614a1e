/*
 * Drives the app's connectivity handling under Robolectric. connectivity() builds a NetworkInfo,
 * broadcasts it as CONNECTIVITY_ACTION and runs the main looper, so the app's receivers have
 * handled it before the next assertion. The single test steps through mobile, wifi, mobile and
 * disconnected states and reads the static KKService.networkType after each one. Once MainActivity
 * is listed as the top of a running task, it also checks that changing between connected types
 * raises no toast, while losing the connection shows the not-connected text.
 */
package cn.alrotra.gt.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.service.KKService;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GTReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void connectivity(int type, NetworkInfo.State state) {
		// DetailedState follows the state passed in: CONNECTED for a connected call and
		// DISCONNECTED for anything else, with subtype 0 and the network marked available.
		NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
		// "networkInfo" is the key ConnectivityManager.EXTRA_NETWORK_INFO names, so a receiver
		// that reads that extra finds the info.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", info));
		// Under Robolectric, sendBroadcast only queues delivery on the main looper; idling it runs
		// onReceive now, so each assertion sees the effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void connectionChangesSetTheNetworkTypeAndALostOneIsToldOnScreen() {
		// No task of the app's own is listed: the type is set all the same.
		connectivity(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		assertEquals(1, KKService.networkType);

		// A task whose top activity is MainActivity is put into the shadow ActivityManager, and
		// every toast check below runs with it in place.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		connectivity(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		assertEquals(2, KKService.networkType);
		connectivity(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		assertEquals(1, KKService.networkType);
		assertNull(ShadowToast.getLatestToast());
		connectivity(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		assertEquals(0, KKService.networkType);
		assertEquals(app.getString(R.string.network_not_connect), ShadowToast.getTextOfLatestToast());
	}
}
