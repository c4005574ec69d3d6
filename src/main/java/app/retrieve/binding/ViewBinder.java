/*
 * Holds typed references to the views of one screen whose root is a ScrollView, so callers reach
 * them as fields instead of looking each one up again. The static bind method takes an already
 * inflated root and casts it to ScrollView. It then finds each required view by an id from
 * LayoutIds, in a fixed order, casts it to its expected widget type, and stops at the first id
 * that finds nothing. If every lookup succeeds, the root goes into both root slots of the
 * constructor, which only stores arguments in final fields. If a lookup fails, the failing id
 * becomes a resource name in a NullPointerException, so bind never yields an object with a null
 * field.
 */
package app.retrieve.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;
import androidx.viewbinding.ViewBindings;
import com.galletor.data.rec.gj.retrive.ui.view.GradientProgressView;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding so that generic code can ask for the root through getRoot. Every other
 * member is a public final reference fixed at construction, so an instance never changes after it
 * is built.
 */
public final class ViewBinder implements ViewBinding {
    /**
     * Returned by getRoot. It is typed as ScrollView rather than View because bind casts the
     * inflated root to ScrollView before anything else, so holders of the binding can call scroll
     * methods without another cast.
     */
    @NonNull
    public final ScrollView rootView;
    /**
     * When the object is built by bind, this is the same object as rootView, because bind passes
     * its single cast root into both constructor slots. Both names are final, so they cannot drift
     * apart after construction.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ConstraintLayout constraintLayout1;
    @NonNull
    public final LinearLayoutCompat linearLayout1;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    /**
     * Typed as the widget class from the com.youth.banner library. bind casts the found view to
     * this class, so a layout that puts a different widget under this id fails with
     * ClassCastException, not with the missing-view message.
     */
    @NonNull
    public final Banner banner;
    /**
     * The binding keeps strong references to every view it holds, rootView included, so keeping
     * the binding alive keeps the whole view tree reachable. Drop it when the views themselves are
     * discarded.
     */
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final LinearLayoutCompat linearLayout2;
    @NonNull
    public final LinearLayoutCompat linearLayout3;
    @NonNull
    public final LinearLayoutCompat linearLayout4;
    @NonNull
    public final LinearLayoutCompat linearLayout5;
    @NonNull
    public final LinearLayoutCompat linearLayout6;
    @NonNull
    public final LinearLayoutCompat linearLayout7;
    @NonNull
    public final LinearLayoutCompat linearLayout8;
    @NonNull
    public final LinearLayoutCompat linearLayout9;
    @NonNull
    public final LinearLayoutCompat linearLayout10;
    /**
     * Typed as GradientProgressView from the app's own view package. bind requires the view under
     * this id to be that class or a subclass of it, and it must be present.
     */
    @NonNull
    public final GradientProgressView progressView;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView18;
    /**
     * Held as a TextSwitcher, which is a FrameLayout subclass and not a TextView. Text goes
     * through its setText, which swaps between its child views, rather than through the TextView
     * API used by the neighbouring fields.
     */
    @NonNull
    public final TextSwitcher textSwitcher;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView20;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView22;
    @NonNull
    public final TextView textView23;
    @NonNull
    public final TextView textView24;
    @NonNull
    public final TextView textView25;
    @NonNull
    public final TextView textView26;
    @NonNull
    public final TextView textView27;
    @NonNull
    public final TextView textView28;
    @NonNull
    public final TextView textView29;
    @NonNull
    public final TextView textView30;
    @NonNull
    public final TextView textView31;
    @NonNull
    public final TextView textView32;
    @NonNull
    public final TextView textView33;
    @NonNull
    public final TextView textView34;
    @NonNull
    public final TextView textView35;
    @NonNull
    public final TextView textView36;
    @NonNull
    public final TextView textView37;
    @NonNull
    public final TextView textView38;
    @NonNull
    public final TextView textView39;
    @NonNull
    public final TextView textView40;
    @NonNull
    public final TextView textView41;
    @NonNull
    public final TextView textView42;
    @NonNull
    public final TextView textView43;
    @NonNull
    public final TextView textView44;
    @NonNull
    public final TextView textView45;
    @NonNull
    public final TextView textView46;
    @NonNull
    public final TextView textView47;

    public ViewBinder(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
        @NonNull ConstraintLayout constraintLayout1, @NonNull LinearLayoutCompat linearLayout1,
        @NonNull ConstraintLayout constraintLayout2, @NonNull Banner banner, @NonNull TextView textView1,
        @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull TextView textView3,
        @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
        @NonNull TextView textView7, @NonNull TextView textView8, @NonNull LinearLayoutCompat linearLayout2,
        @NonNull LinearLayoutCompat linearLayout3, @NonNull LinearLayoutCompat linearLayout4,
        @NonNull LinearLayoutCompat linearLayout5, @NonNull LinearLayoutCompat linearLayout6,
        @NonNull LinearLayoutCompat linearLayout7, @NonNull LinearLayoutCompat linearLayout8,
        @NonNull LinearLayoutCompat linearLayout9, @NonNull LinearLayoutCompat linearLayout10,
        @NonNull GradientProgressView progressView, @NonNull TextView textView9, @NonNull TextView textView10,
        @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
        @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView16,
        @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextSwitcher textSwitcher,
        @NonNull TextView textView19, @NonNull TextView textView20, @NonNull TextView textView21,
        @NonNull TextView textView22, @NonNull TextView textView23, @NonNull TextView textView24,
        @NonNull TextView textView25, @NonNull TextView textView26, @NonNull TextView textView27,
        @NonNull TextView textView28, @NonNull TextView textView29, @NonNull TextView textView30,
        @NonNull TextView textView31, @NonNull TextView textView32, @NonNull TextView textView33,
        @NonNull TextView textView34, @NonNull TextView textView35, @NonNull TextView textView36,
        @NonNull TextView textView37, @NonNull TextView textView38, @NonNull TextView textView39,
        @NonNull TextView textView40, @NonNull TextView textView41, @NonNull TextView textView42,
        @NonNull TextView textView43, @NonNull TextView textView44, @NonNull TextView textView45,
        @NonNull TextView textView46, @NonNull TextView textView47) {
        // Each field is final, so each must be assigned exactly once in this constructor or the
        // class will not compile. Adding a view therefore means a new field, a new parameter and a
        // new assignment here, plus a lookup in bind.
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.constraintLayout1 = constraintLayout1;
        this.linearLayout1 = linearLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.banner = banner;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.imageView = imageView;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.linearLayout9 = linearLayout9;
        this.linearLayout10 = linearLayout10;
        this.progressView = progressView;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textSwitcher = textSwitcher;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.textView32 = textView32;
        this.textView33 = textView33;
        this.textView34 = textView34;
        this.textView35 = textView35;
        this.textView36 = textView36;
        this.textView37 = textView37;
        this.textView38 = textView38;
        this.textView39 = textView39;
        this.textView40 = textView40;
        this.textView41 = textView41;
        this.textView42 = textView42;
        this.textView43 = textView43;
        this.textView44 = textView44;
        this.textView45 = textView45;
        this.textView46 = textView46;
        this.textView47 = textView47;
    }

    /**
     * This is a covariant override. ViewBinding declares getRoot as returning View, and Java
     * allows the narrower ScrollView here, so callers get the scroll container directly without
     * casting.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Does not inflate anything; it works on a tree that already exists. Each lookup searches the
     * tree beneath the root, so the cost grows with the number of required views and the size of
     * the tree. Binding once and keeping the result avoids repeating that walk.
     */
    public static ViewBinder bind(@NonNull View rootView) {
        // Unchecked cast done before any lookup. A root that is not a ScrollView throws
        // ClassCastException here, before any id is checked.
        ScrollView scrollView = (ScrollView) rootView;
        // Declared outside the labeled block so that its value survives a break. Before each
        // lookup it is overwritten with the id about to be searched. Each break follows directly
        // after that assignment, so after a break it always holds the id whose lookup returned
        // null.
        int id;
        // The labeled block gives a single failure exit. Every null check breaks out of it, which
        // skips the remaining lookups and the return, and control lands on the error-reporting
        // lines after the block. The return at its end is the only way to leave the block without
        // a break or an exception.
        missingId: {
            id = LayoutIds.constraintLayout1;
            // ViewBindings.findChildViewById searches below the root for a view with this id and
            // yields null when none matches. The cast is applied before the null check. A null
            // passes the cast unchanged, but a match of the wrong class throws ClassCastException
            // instead of being reported as missing.
            ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            // The null check is the only validation each step performs. It comes right after the
            // lookup, with no new assignment to id in between, so id still names this view if the
            // break is taken.
            if (constraintLayout1 == null) {
                break missingId;
            }

            id = LayoutIds.linearLayout1;
            LinearLayoutCompat linearLayout1 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = LayoutIds.constraintLayout2;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            // Worked case: suppose the three layouts above resolve but this lookup returns null.
            // Then id equals LayoutIds.banner at the break, none of the later lookups run, and the
            // exception message carries the banner's resource name.
            id = LayoutIds.banner;
            Banner banner = (Banner) ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // A cast to TextView also accepts subclasses such as Button or EditText. A layout may
            // use one of those under this id without breaking bind, but an unrelated widget throws
            // ClassCastException.
            id = LayoutIds.textView1;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = LayoutIds.textView2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The ImageView cast likewise accepts subclasses such as ImageButton. Any other view
            // class found under this id throws ClassCastException, not the missing-view exception.
            id = LayoutIds.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = LayoutIds.textView3;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = LayoutIds.textView4;
            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = LayoutIds.textView5;
            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = LayoutIds.textView6;
            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = LayoutIds.textView7;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = LayoutIds.textView8;
            TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            // LinearLayoutCompat is the AppCompat class and extends ViewGroup directly. A platform
            // LinearLayout under this id is not a subclass of it and would fail this cast.
            id = LayoutIds.linearLayout2;
            LinearLayoutCompat linearLayout2 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = LayoutIds.linearLayout3;
            LinearLayoutCompat linearLayout3 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = LayoutIds.linearLayout4;
            LinearLayoutCompat linearLayout4 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = LayoutIds.linearLayout5;
            LinearLayoutCompat linearLayout5 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = LayoutIds.linearLayout6;
            LinearLayoutCompat linearLayout6 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = LayoutIds.linearLayout7;
            LinearLayoutCompat linearLayout7 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout7 == null) {
                break missingId;
            }

            id = LayoutIds.linearLayout8;
            LinearLayoutCompat linearLayout8 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout8 == null) {
                break missingId;
            }

            id = LayoutIds.linearLayout9;
            LinearLayoutCompat linearLayout9 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout9 == null) {
                break missingId;
            }

            id = LayoutIds.linearLayout10;
            LinearLayoutCompat linearLayout10 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout10 == null) {
                break missingId;
            }

            id = LayoutIds.progressView;
            // Requires the inflated view to be GradientProgressView or a subclass of it. A stock
            // progress widget placed under the same id would throw ClassCastException here.
            GradientProgressView progressView = (GradientProgressView) ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = LayoutIds.textView9;
            TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = LayoutIds.textView10;
            TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = LayoutIds.textView11;
            TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = LayoutIds.textView12;
            TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = LayoutIds.textView13;
            TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = LayoutIds.textView14;
            TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = LayoutIds.textView15;
            TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = LayoutIds.textView16;
            TextView textView16 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = LayoutIds.textView17;
            TextView textView17 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = LayoutIds.textView18;
            TextView textView18 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = LayoutIds.textSwitcher;
            // If this id resolves to a plain TextView the cast throws, because TextSwitcher
            // descends from FrameLayout and not from TextView.
            TextSwitcher textSwitcher = (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
            if (textSwitcher == null) {
                break missingId;
            }

            id = LayoutIds.textView19;
            TextView textView19 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = LayoutIds.textView20;
            TextView textView20 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = LayoutIds.textView21;
            TextView textView21 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            id = LayoutIds.textView22;
            TextView textView22 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = LayoutIds.textView23;
            TextView textView23 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            id = LayoutIds.textView24;
            TextView textView24 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView24 == null) {
                break missingId;
            }

            id = LayoutIds.textView25;
            TextView textView25 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView25 == null) {
                break missingId;
            }

            id = LayoutIds.textView26;
            TextView textView26 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView26 == null) {
                break missingId;
            }

            id = LayoutIds.textView27;
            TextView textView27 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView27 == null) {
                break missingId;
            }

            id = LayoutIds.textView28;
            TextView textView28 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView28 == null) {
                break missingId;
            }

            id = LayoutIds.textView29;
            TextView textView29 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView29 == null) {
                break missingId;
            }

            id = LayoutIds.textView30;
            TextView textView30 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView30 == null) {
                break missingId;
            }

            id = LayoutIds.textView31;
            TextView textView31 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView31 == null) {
                break missingId;
            }

            id = LayoutIds.textView32;
            TextView textView32 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView32 == null) {
                break missingId;
            }

            id = LayoutIds.textView33;
            TextView textView33 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView33 == null) {
                break missingId;
            }

            id = LayoutIds.textView34;
            TextView textView34 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView34 == null) {
                break missingId;
            }

            id = LayoutIds.textView35;
            TextView textView35 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView35 == null) {
                break missingId;
            }

            id = LayoutIds.textView36;
            TextView textView36 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView36 == null) {
                break missingId;
            }

            id = LayoutIds.textView37;
            TextView textView37 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView37 == null) {
                break missingId;
            }

            id = LayoutIds.textView38;
            TextView textView38 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView38 == null) {
                break missingId;
            }

            id = LayoutIds.textView39;
            TextView textView39 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView39 == null) {
                break missingId;
            }

            id = LayoutIds.textView40;
            TextView textView40 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView40 == null) {
                break missingId;
            }

            id = LayoutIds.textView41;
            TextView textView41 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView41 == null) {
                break missingId;
            }

            id = LayoutIds.textView42;
            TextView textView42 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView42 == null) {
                break missingId;
            }

            id = LayoutIds.textView43;
            TextView textView43 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView43 == null) {
                break missingId;
            }

            id = LayoutIds.textView44;
            TextView textView44 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView44 == null) {
                break missingId;
            }

            id = LayoutIds.textView45;
            TextView textView45 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView45 == null) {
                break missingId;
            }

            id = LayoutIds.textView46;
            TextView textView46 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView46 == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the return after it means every required view was
            // found, so the constructor gets no null from this path.
            id = LayoutIds.textView47;
            TextView textView47 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView47 == null) {
                break missingId;
            }

            // The root view fills both the root and the scroll view slot.
            return new ViewBinder(scrollView, scrollView, constraintLayout1, linearLayout1,
                    constraintLayout2, banner, textView1, textView2, imageView, textView3,
                    textView4, textView5, textView6, textView7, textView8, linearLayout2,
                    linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7,
                    linearLayout8, linearLayout9, linearLayout10, progressView, textView9,
                    textView10, textView11, textView12, textView13, textView14, textView15,
                    textView16, textView17, textView18, textSwitcher, textView19, textView20,
                    textView21, textView22, textView23, textView24, textView25, textView26,
                    textView27, textView28, textView29, textView30, textView31, textView32,
                    textView33, textView34, textView35, textView36, textView37, textView38,
                    textView39, textView40, textView41, textView42, textView43, textView44,
                    textView45, textView46, textView47);
        }
        // Runs only after a break, with id holding the failed lookup's id. getResourceName turns
        // the numeric id into its full package:type/entry name so the message points at the view
        // in the layout. For a value that is not a valid resource id, it throws
        // Resources.NotFoundException before the throw below is reached.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers of bind need no throws clause. Nothing in bind catches it, so a
        // layout missing any required id fails at bind time rather than leaving a null field to
        // fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
