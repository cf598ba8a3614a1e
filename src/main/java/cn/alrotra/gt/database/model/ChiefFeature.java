/*
 * Row model for chief_feature, plus an items list that starts empty and exists only in memory. Two
 * objects are equal when they share title and type.
 */
package cn.alrotra.gt.database.model;

import java.util.ArrayList;
import java.util.List;

public final class ChiefFeature {
	
	public String imageUrl;
	
	public String title;
	
	public String mode;
	
	public int sum;
	
	public int count;
	
	public String type;
	
	public String address;
	
	public int position;
	
	public int extra;
	
	public List<ClassifyItem> items;
	 
    public ChiefFeature() {
    	items = new ArrayList<ClassifyItem>();
    }
	
    @Override
    public final boolean equals(Object obj) {
    	if (this == obj)
            return true;
    	if (obj == null) 
            return false;
    	 if (getClass() != obj.getClass())
             return false;
         ChiefFeature chiefFeature = (ChiefFeature)obj;
         // Null title or type on the argument makes it unequal to anything but itself: two
         // distinct objects both titled "a" with null type compare false.
         if (chiefFeature.title == null || !chiefFeature.title.equals(title)) 
             return false;
         if (chiefFeature.type == null || !chiefFeature.type.equals(type)) {
             return false;
         }
         return true;        
    } 
}
