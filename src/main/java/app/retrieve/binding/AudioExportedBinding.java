/*
 * Binds a LinearLayout root and four child views by id: a save-path text, a RecyclerView, a back
 * button and an exported-count text. bind looks each one up and either builds the binding or
 * throws, naming the first id not found.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.R;

public final class AudioExportedBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView savePathText;
  public final RecyclerView audioRecyclerView;
  public final View backButton;
  public final TextView exportedCountText;

  private AudioExportedBinding(LinearLayout rootView, TextView savePathText, RecyclerView audioRecyclerView, View backButton, TextView exportedCountText) {
    this.rootView = rootView;
    this.savePathText = savePathText;
    this.audioRecyclerView = audioRecyclerView;
    this.backButton = backButton;
    this.exportedCountText = exportedCountText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AudioExportedBinding bind(final View rootView) {
    int id;
    // id always holds the lookup in progress, so breaking out of this block leaves it naming the
    // view not found. The checks run in field order, so when several views are absent, the
    // earliest one in this order is reported.
    missingId: {
      id = R.id.savePathText;
      TextView savePathText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (savePathText == null) {
        break missingId;
      }

      id = R.id.audioRecyclerView;
      RecyclerView audioRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (audioRecyclerView == null) {
        break missingId;
      }

      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.exportedCountText;
      TextView exportedCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exportedCountText == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout. Any other root fails this cast with a
      // ClassCastException instead of the missing-view message.
      return new AudioExportedBinding((LinearLayout) rootView, savePathText, audioRecyclerView, backButton, exportedCountText);
    }
    // For an absent audioRecyclerView, getResourceName gives the full name in
    // package:id/audioRecyclerView form, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
