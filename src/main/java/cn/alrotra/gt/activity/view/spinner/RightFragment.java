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
    private TableRow firstRow;
    private TableRow secondRow;
    private TableRow thirdRow;
    private TableRow fourthRow;
    private TableRow fifthRow;
    private TableRow sixthRow;
    private TableRow seventhRow;
    private TableRow eighthRow;
    private TableRow ninthRow;
    ImageView badgeView;
    AlertDialog.Builder dialogBuilder;

    private DownloadCompleteReceiver updateReceiver;

    // 安装下载好的apk并关闭当前界面
    static void installDownloadedApk(RightFragment fragment)
    {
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
        intent.putExtra("receiverAction", "gt.action.MOREINSTALLAPK");
        activity.startService(intent);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activity = (MainActivity) getActivity();

        View view = inflater.inflate(R.layout.dialog_more, null);
        this.toggle = (ToggleButton) view.findViewById(R.id.dm_buttonOnOff);
        if (activity.dataHelper.isBlendSoundOff())
        {
            this.toggle.setChecked(true);
        }
        this.toggle.setOnClickListener(new ToggleClickListener(this));

        this.firstRow = (TableRow) view.findViewById(R.id.dm_rowFeedback);
        this.firstRow.setOnClickListener(new FeedbackClickListener(this));

        this.secondRow = (TableRow) view.findViewById(R.id.dm_rowHelp);
        this.secondRow.setOnClickListener(new HelpClickListener(this));

        this.thirdRow = (TableRow) view.findViewById(R.id.dm_rowAbout);
        this.thirdRow.setOnClickListener(new AboutClickListener(this));

        this.fourthRow = (TableRow) view.findViewById(R.id.dm_rowRecommend);
        this.fourthRow.setOnClickListener(new RecommendClickListener(this));

        this.fifthRow = (TableRow) view.findViewById(R.id.dm_rowSubtool);
        this.fifthRow.setOnClickListener(new SubtoolClickListener(this));

        this.sixthRow = (TableRow) view.findViewById(R.id.dm_rowBindWeibo);
        this.sixthRow.setOnClickListener(new BindWeiboClickListener(this));

        this.seventhRow = (TableRow) view.findViewById(R.id.dm_rowMm);
        this.seventhRow.setOnClickListener(new MmClickListener(this));

        this.badgeView = (ImageView) view.findViewById(R.id.dm_badge);
        if (!this.activity.dataHelper.isMoreHelpUsed())
        {
            this.badgeView.setBackgroundResource(R.drawable.gt_new_badge);
        }

        this.eighthRow = (TableRow) view.findViewById(R.id.dm_rowUpdate);
        this.eighthRow.setOnClickListener(new VersionCheckClickListener(this));

        View clearDefaultsButton = view.findViewById(R.id.dm_buttonClearDefaults);
        clearDefaultsButton.setOnClickListener(new ClearDefaultsClickListener(this));

        this.ninthRow = (TableRow) view.findViewById(R.id.dm_rowDown);
        this.ninthRow.setOnClickListener(new DownloadApkClickListener(this));

        if (updateReceiver == null)
        {
            updateReceiver = new DownloadCompleteReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("gt.action.MOREINSTALLAPK");
        activity.registerReceiver(updateReceiver, filter);

        return view;
    }
}
