/*
 * Answers a pull-to-refresh by posting a LoadMoreRunnable to refreshView, to run one second later.
 */
package cn.alrotra.gt.activity.view;

final class LoadMoreListener implements RefreshCallback {

    final TemplateListActivity activity;

    LoadMoreListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshView.postDelayed(new LoadMoreRunnable(this), 1000L);
    }
}
