package cn.alrotra.gt.activity.view.spinner;

import android.support.v4.app.Fragment;

/**
 * The main screen's left side panel. MainActivity starts both side menus disabled and nothing
 * opens the left one, so the panel holds no view of its own.
 */
public class LeftFragment extends Fragment {
}
