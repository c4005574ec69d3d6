package app.retrieve.binding;

import android.view.View;

/**
 * The lookup the hand-written bindings share: finds a required child of the binding's root or
 * throws, naming the missing id, as generated view bindings do.
 */
public final class RequiredViews {
    private RequiredViews() {
    }

    /**
     * The cast is unchecked: a field of the wrong type gets ClassCastException at the caller's
     * assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        // Unlike findChildViewById, findViewById also matches the root itself.
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
