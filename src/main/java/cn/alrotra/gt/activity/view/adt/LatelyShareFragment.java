/*
 * Lists the files named in a '#'-separated config file as a thumbnail grid. reloadItems detaches
 * the adapter, clears items and starts LoadLatelyFilesTask. That task calls scanLocalFiles off the
 * UI thread, then attaches the adapter or shows the empty image. The adapter, the callback and the
 * listeners all read this fragment's package-private fields, so onCreateView must have run before
 * a reload finishes.
 */
package cn.alrotra.gt.activity.view.adt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import cn.alrotra.gt.R;
import cn.alrotra.gt.activity.MainADTActivity;
import cn.alrotra.gt.data.FileUtils;
import cn.alrotra.gt.data.ImageLoader;
import cn.alrotra.gt.data.PathConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of recently shared files listed in the config file of LATELY_SHARE_DIR.
 */
public class LatelyShareFragment extends Fragment
{
	public ImageView emptyView;
	MainADTActivity hostActivity;
	/**
	 * Built in onCreateView, but attached to the grid only by LoadLatelyFilesTask, and only when
	 * items is non-empty.
	 */
	LatelyAdapter adapter;
	GridView gridView;
	/**
	 * Width and height of each square cell in pixels; it stays 0 until LatelyLayoutListener
	 * measures the grid.
	 */
	int thumbWidth;
	public ImageLoader imageLoader;
	/**
	 * LatelyItem entries in config order, filled by scanLocalFiles on the background thread.
	 */
	List items;

	public LatelyShareFragment()
	{
		items = new ArrayList();
	}

	/**
	 * The list is emptied at once, with the grid's adapter taken off, so the grid reads nothing
	 * while the background task refills the list. The task attaches the adapter afterwards.
	 */
	public final void reloadItems()
	{
		if(gridView != null)
		{
			gridView.setAdapter(null);
		}
		items.clear();
		(new LoadLatelyFilesTask(this)).execute(new Boolean[0]);
	}

	public final void scanLocalFiles()
	{
		File file = new File(PathConstants.LATELY_SHARE_DIR);
		// A missing directory is created and the list stays empty, since the config file lives
		// inside that directory.
		if(!file.exists())
		{
			file.mkdirs();
		}
		else
		{
			// The directory path is joined directly to the file name, so LATELY_SHARE_DIR is
			// expected to end with a separator.
			String configFile = FileUtils.readTextFile((new StringBuilder()).append(PathConstants.LATELY_SHARE_DIR).append("config").toString());
			if(configFile.length() != 0)
			{
				// Example: 'local_a.jpg#note.txt#gif_b.gif' adds local_a.jpg and gif_b.gif if they
				// exist on disk, and deletes note.txt.
				String fileNames[] = configFile.split("#");
				int i = fileNames.length;
				for(int j = 0; j < i; j++)
				{
					String fileName = fileNames[j];
					File entryFile = new File((new StringBuilder()).append(PathConstants.LATELY_SHARE_DIR).append(fileName).toString());
					// entries without a known prefix are removed from disk
					if(!fileName.startsWith("local_") && !fileName.startsWith("chat_") && !fileName.startsWith("gif_") && !fileName.startsWith("effects_") && !fileName.startsWith("mtr_"))
					{
						entryFile.delete();
					}
					else if(entryFile.exists())
					{
						LatelyItem item = new LatelyItem(this);
						item.path = entryFile.getAbsolutePath();
						items.add(item);
					}
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		// The host must be a MainADTActivity, or the cast throws.
		hostActivity = (MainADTActivity)getActivity();
		imageLoader = new ImageLoader(hostActivity);
		View view = layoutInflater.inflate(R.layout.fragment_lately_share, viewGroup, false);
		emptyView = (ImageView)view.findViewById(R.id.lately_emptyview);
		gridView = (GridView)view.findViewById(R.id.lately_share_gridview);
		gridView.setOnScrollListener(new LatelyScrollListener(this));
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new LatelyLayoutListener(this));
		gridView.setOnItemLongClickListener(new LatelyItemLongClickListener(this));
		adapter = new LatelyAdapter(this);
		return view;
	}
}
