/*
 * Builds the settings side panel inside the MainActivity host. onCreateView inflates the rows,
 * wires one click listener per row (each holding this fragment) and registers a
 * DownloadCompleteReceiver for the install action. startVersionDownload hands a URL to
 * VersionDownloadService together with that same action as the receiverAction extra.
 * installDownloadedApk opens the downloaded package and closes the activity. The activity field is
 * set only in onCreateView, so the other methods need the view to have been created first.
 */
package cn.alrotra.gt.activity.view.spinner;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.ToggleButton;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.service.VersionDownloadService;

public class RightFragment extends Fragment
{
    MainActivity activity;

    ToggleButton toggle;
    private TableRow feedbackRow;
    private TableRow helpRow;
    private TableRow aboutRow;
    private TableRow recommendRow;
    private TableRow subtoolRow;
    private TableRow bindWeiboRow;
    private TableRow wechatRow;
    private TableRow updateRow;
    private TableRow downloadRow;
    ImageView badgeView;
    AlertDialog.Builder dialogBuilder;

    /**
     * Created once and reused across onCreateView calls while non-null; cleared by
     * unregisterUpdateReceiver.
     */
    private DownloadCompleteReceiver updateReceiver;

    // 安装下载好的apk并关闭当前界面
    static void installDownloadedApk(RightFragment fragment)
    {
        // The intent targets a fixed local file URI with the package-archive MIME type, and the
        // activity is finished right after the installer is started.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file:///data/data/cn.alrotra.gt/files/alrotra.apk"),
                "application/vnd.android.package-archive");
        fragment.activity.startActivity(intent);
        fragment.activity.finish();
    }

    public final void unregisterUpdateReceiver()
    {
        // The null check makes repeated calls harmless; nulling the field lets the next
        // onCreateView build a fresh receiver.
        if (updateReceiver != null)
        {
            activity.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    public final void startVersionDownload(String url)
    {
        Intent intent = new Intent(activity, VersionDownloadService.class);
        intent.setAction("cn.alrotra.gt.action.action_version_update_service");
        intent.putExtra("downloadUrl", url);
        // This action string matches the one the receiver is registered for in onCreateView.
        intent.putExtra("receiverAction", "gt.action.MOREINSTALLAPK");
        activity.startService(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The cast means the fragment only works inside MainActivity, whose dataHelper supplies
        // the stored settings read below.
        activity = (MainActivity) getActivity();

        View view = inflater.inflate(R.layout.dialog_more, null);
        this.toggle = (ToggleButton) view.findViewById(R.id.dm_buttonOnOff);
        // The toggle starts checked when blend sound is stored as off; otherwise it is left as
        // inflated.
        if (activity.dataHelper.isBlendSoundOff())
        {
            this.toggle.setChecked(true);
        }
        this.toggle.setOnClickListener(new ToggleClickListener(this));

        this.feedbackRow = (TableRow) view.findViewById(R.id.dm_rowFeedback);
        this.feedbackRow.setOnClickListener(new FeedbackClickListener(this));

        this.helpRow = (TableRow) view.findViewById(R.id.dm_rowHelp);
        this.helpRow.setOnClickListener(new HelpClickListener(this));

        this.aboutRow = (TableRow) view.findViewById(R.id.dm_rowAbout);
        this.aboutRow.setOnClickListener(new AboutClickListener(this));

        this.recommendRow = (TableRow) view.findViewById(R.id.dm_rowRecommend);
        this.recommendRow.setOnClickListener(new RecommendClickListener(this));

        this.subtoolRow = (TableRow) view.findViewById(R.id.dm_rowSubtool);
        this.subtoolRow.setOnClickListener(new SubtoolClickListener(this));

        this.bindWeiboRow = (TableRow) view.findViewById(R.id.dm_rowBindWeibo);
        this.bindWeiboRow.setOnClickListener(new BindWeiboClickListener(this));

        this.wechatRow = (TableRow) view.findViewById(R.id.dm_rowMm);
        this.wechatRow.setOnClickListener(new WeChatFollowClickListener(this));

        this.badgeView = (ImageView) view.findViewById(R.id.dm_badge);
        // The new-item badge drawable stays until the more-help flag reports use.
        if (!this.activity.dataHelper.isMoreHelpUsed())
        {
            this.badgeView.setBackgroundResource(R.drawable.gt_new_badge);
        }

        this.updateRow = (TableRow) view.findViewById(R.id.dm_rowUpdate);
        this.updateRow.setOnClickListener(new VersionCheckClickListener(this));

        View clearDefaultsButton = view.findViewById(R.id.dm_buttonClearDefaults);
        clearDefaultsButton.setOnClickListener(new ClearDefaultsClickListener(this));

        this.downloadRow = (TableRow) view.findViewById(R.id.dm_rowDown);
        this.downloadRow.setOnClickListener(new DownloadApkClickListener(this));

        if (updateReceiver == null)
        {
            updateReceiver = new DownloadCompleteReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("gt.action.MOREINSTALLAPK");
        // The receiver is registered on the activity, so it outlives this view until
        // unregisterUpdateReceiver is called.
        activity.registerReceiver(updateReceiver, filter);

        return view;
    }
}
