/*
 * Checks how FileThumbnailAdapter binds file rows and reports checkbox taps. Each test puts the
 * adapter in a RecyclerView inside a real activity, feeds rows with setNewData, then measures and
 * lays out the view at 1080×1920 so that view holders exist to inspect.
 * findViewHolderForAdapterPosition returns null for any row that was never laid out, which is why
 * the layout step comes before the lookups.
 */
package com.yq.retrive.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.IdIds;
import model.AudioFileInfo;

@RunWith(RobolectricTestRunner.class)
public class FileThumbnailAdapterTest {

    /**
     * Builds one row. Size is given in kilobytes, as the expected texts show: 2048 becomes 2.00MB
     * and 500 stays 500KB. The fixed lastModified keeps the part of the info text before the size
     * the same on every run.
     */
    private static AudioFileInfo file(String path, long sizeKb, boolean selected) {
        AudioFileInfo info = new AudioFileInfo();
        info.path = path;
        info.size = sizeKb;
        info.lastModified = 1_700_000_000_000L;
        info.selected = selected;
        return info;
    }

    @Test
    public void bindsRowsAndReportsTheTickedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        FileThumbnailAdapter adapter = new FileThumbnailAdapter();
        List<String> reports = new ArrayList<>();
        // Each callback call is recorded as position:checked, so the test can check both how many
        // reports arrived and what they said.
        adapter.setCallback((position, checked) -> reports.add(position + ":" + checked));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);

        List<AudioFileInfo> files = new ArrayList<>();
        files.add(file("/sdcard/docs/report.pdf", 2048, false));
        files.add(file("/sdcard/notes.docx", 500, true));
        adapter.setNewData(files);
        // Without this explicit measure and layout, no rows are bound in the test.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);

        View first = recyclerView.findViewHolderForAdapterPosition(0).itemView;
        View second = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("report.pdf", ((TextView) first.findViewById(IdIds.title)).getText().toString());
        // The info text has two parts separated by two spaces, with the size last.
        assertTrue(((TextView) first.findViewById(IdIds.info)).getText().toString().endsWith("  2.00MB"));
        assertEquals("500KB", ((TextView) second.findViewById(IdIds.info)).getText().toString().split("  ")[1]);
        assertFalse(((CheckBox) first.findViewById(IdIds.checkbox)).isChecked());
        assertTrue("a selected file shows ticked", ((CheckBox) second.findViewById(IdIds.checkbox)).isChecked());
        // Binding a row that is already selected must not fire the callback; only a tap does.
        assertTrue("binding reports nothing", reports.isEmpty());

        first.findViewById(IdIds.checkbox).performClick();
        // Tapping the unticked first row reports position 0 as now checked, exactly once.
        assertEquals(List.of("0:true"), reports);
    }

    @Test
    public void tickingARowBeforeACallbackIsSetIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        FileThumbnailAdapter adapter = new FileThumbnailAdapter();
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);

        List<AudioFileInfo> files = new ArrayList<>();
        files.add(file("/sdcard/docs/report.pdf", 2048, false));
        adapter.setNewData(files);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);

        CheckBox checkbox = recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(IdIds.checkbox);
        // With no callback set, the tap must still tick the box without throwing.
        checkbox.performClick();
        assertTrue(checkbox.isChecked());
    }
}
