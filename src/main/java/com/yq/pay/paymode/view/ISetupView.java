package com.yq.pay.paymode.view;

/** Receives the server's answer to an order set-up: its JSON, or null when it failed. */
public interface ISetupView {
    /**
     * Called with null on failure too, so implementations check data first.
     */
    void ISetupOrderSuccess(String data);
}
