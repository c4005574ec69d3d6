package app.retrieve.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galletor.data.rec.gj.R;

/** Views of the order list (screen and tab): back, the consult link and the orders. */
public final class OrderBinding {
    public final View ivBack;
    public final TextView tvConsult;
    public final RecyclerView rvOrder;

    /**
     * No root is kept and ViewBinding is not implemented, so the caller must hold on to the root
     * it passed in.
     */
    private OrderBinding(View root) {
        ivBack = RequiredViews.find(root, R.id.ivBack);
        tvConsult = RequiredViews.find(root, R.id.tvConsult);
        rvOrder = RequiredViews.find(root, R.id.rvOrder);
    }

    public static OrderBinding bind(View rootView) {
        return new OrderBinding(rootView);
    }
}
