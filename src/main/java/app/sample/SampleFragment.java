/*
 * Shows a vertical list of samples fetched by SamplePresenter and opens a detail screen for a
 * tapped item. initData needs binding set by initView and the presenter set by createPresenter; it
 * builds the adapter and starts the load. The presenter reports back through onSamples, which
 * stores the parsed entity that later clicks index into.
 */
package app.sample;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galletor.data.rec.gj.retrive.entity.SampleEntity;
import com.galletor.data.rec.gj.retrive.ui.activity.sample.SampleActivity;
import com.galletor.data.rec.gj.retrive.ui.fragment.sample.ISampleView;
import com.yq.retrive.ui.adapter.SampleAdapter;
import com.yqtech.common.base.BaseFragment;
import com.yqtech.common.base.mvp.BasePresenter;
import com.yqtech.common.utils.JsonUtil;

import app.res.IdIds;
import app.res.LayoutIds;

import app.retrieve.binding.SampleViewBinder;

/**
 * 案例
 */
public class SampleFragment extends BaseFragment implements ISampleView {

    public SampleViewBinder binding;
    public SamplePresenter presenter;
    public SampleAdapter adapter;
    /**
     * Last non-empty result; openSampleDetail reads titles and content from its list.
     */
    public SampleEntity sample;

    @Override
    public BasePresenter createPresenter() {
        // Created lazily and reused, so repeated calls return the same presenter that initData
        // later calls.
        if (presenter == null) {
            presenter = new SamplePresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_sample;
    }

    @Override
    public void initData() {
        adapter = new SampleAdapter();
        binding.recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // Starts the request; results arrive later through onSamples.
        presenter.loadSamples(getContext());
    }

    @Override
    public void initView() {
        binding = SampleViewBinder.bind(findViewById(IdIds.sample_container));
    }

    /**
     * Only code 1 is handled; other codes are ignored.
     */
    @Override
    public void onSamples(int code, String data) {
        if (code == 1) {
            SampleEntity entity = JsonUtil.fromJson(data, SampleEntity.class);
            // A null, unparseable or empty list leaves the shown samples, the adapter and the
            // click callback untouched.
            if (entity != null && entity.list != null && entity.list.size() > 0) {
                sample = entity;
                adapter.setNewData(sample.list);
                // The callback is replaced on each successful load, and its position indexes
                // sample.list, the same list handed to the adapter.
                adapter.setCallback(position -> {
                    openSampleDetail(position);
                });
            }
        }
    }

    /**
     * Reached only from the adapter callback, which is set only after sample holds a non-empty
     * list; position must be within that list.
     */
    public final void openSampleDetail(int position) {
        Intent intent = new Intent(getContext(), SampleActivity.class);
        intent.putExtra("KEY_TITLE", sample.list.get(position).title);
        intent.putExtra("KEY_CONTENT", sample.list.get(position).content);
        startActivity(intent);
    }
}
