/*
 * Set on CropOverlay through setMode, which redraws the view only when the value changes.
 */
package cn.alrotra.gt.activity.view.crop;

/**
 * What a drag does to a crop frame: nothing, move it, or grow it by an edge.
 */
public enum CropMode
{
	None, Move, Grow
}
