/*
 * Plain data holder whose public fields are filled and read directly by other code, with no
 * behaviour of its own.
 */
package cn.alrotra.gt.database.model;

/**
 * Row object for second_feature. newCount, smallUrl and content exist only in memory.
 */
public final class ClassifyItem {

	public String imageUrl;

	public String title;

	public int sum;

	public int count;

	public String url;

	public String bigImage;

	public String type;

	public boolean addToFeature;

	public String address;

	public int newCount;

	public String smallUrl;

	public String content;
}
