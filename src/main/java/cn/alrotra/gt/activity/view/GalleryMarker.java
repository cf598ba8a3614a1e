/*
 * Declares a marker interface with no members.
 */
package cn.alrotra.gt.activity.view;

public interface GalleryMarker {
}
