/*
 * Forwards AdapterView item clicks to a shared Listener. The callbackId fixed at construction is
 * passed along with the parent, the clicked view, the position and the row id, all unchanged, so
 * one Listener can serve several lists.
 */
package com.dorbeza.partpay.generated.callback;

public final class OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final Listener listener;
    final int callbackId;

    public OnItemClickListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onItemClick(android.widget.AdapterView parent, android.view.View view, int position, long id) {
        listener._internalCallbackOnItemClick(callbackId, parent, view, position, id);
    }

    public interface Listener {
        void _internalCallbackOnItemClick(int callbackId, android.widget.AdapterView parent, android.view.View view, int position, long id);
    }
}
