package cn.alrotra.gt.config;

import cn.alrotra.gt.activity.MainActivity;
import cn.alrotra.gt.activity.StartForGetContentActivity;
import cn.alrotra.gt.activity.StartFromSinaActivity;

final class ShareState {

	boolean plainFlag;
	boolean imageFlag;
	boolean sinaFlag;
	boolean pathFlag;
	boolean getContentFlag;
	String currentPath;
	MainActivity mainActivity;
	StartForGetContentActivity getContentActivity;
	StartFromSinaActivity sinaActivity;

}
