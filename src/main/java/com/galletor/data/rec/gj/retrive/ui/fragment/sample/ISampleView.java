package com.galletor.data.rec.gj.retrive.ui.fragment.sample;

/**
 * View callback delivering a sample of the given type and id.
 */
public interface ISampleView {
    void onSamples(int type, String id);
}
