package cn.alrotra.gt.activity.view;

/**
 * 分享状态接口
 */
public interface ShareState {
    /**
     * Two separate yes/no checks, so callers can react to each failure on its own.
     */
    boolean isLoggedIn();
    
    boolean hasPermission();
}
