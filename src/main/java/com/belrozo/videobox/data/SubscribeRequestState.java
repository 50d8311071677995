/*
 * Immutable record of a subscribe request item with pending and accepted flags. The two-argument
 * constructor leaves accepted at its default false, while the three-argument one sets all three
 * values. There are no setters.
 */
package com.belrozo.videobox.data;

import com.belrozo.videobox.view.ZoomSubscribeRequestItem;

public class SubscribeRequestState {
    private ZoomSubscribeRequestItem request;
    private boolean pending;
    private boolean accepted;

    public SubscribeRequestState(ZoomSubscribeRequestItem request, boolean pending) {
        this.request = request;
        this.pending = pending;
    }

    public ZoomSubscribeRequestItem getRequest ()
    {
        return request;
    }

    public boolean isPending()
    {
        return pending;
    }

    public boolean isAccepted()
    {
        return accepted;
    }

    public SubscribeRequestState(ZoomSubscribeRequestItem request, boolean pending, boolean accepted) {
        this.request = request;
        this.pending = pending;
        this.accepted = accepted;
    }
}
