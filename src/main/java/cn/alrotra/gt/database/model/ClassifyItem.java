package cn.alrotra.gt.database.model;

/**
 * Row object for second_feature.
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
}
