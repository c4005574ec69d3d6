package com.galletor.data.rec.gj.retrive.ui.fragment.sample;

/**
 * View callback delivering the samples' JSON; code 1 means success.
 */
public interface ISampleView {
    void onSamples(int code, String data);
}
