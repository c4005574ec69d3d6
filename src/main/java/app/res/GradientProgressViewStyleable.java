/*
 * Resource values of GradientProgressView's custom attributes, taken from the app's R class and
 * reachable through app.res.
 */
package app.res;

/**
 * GradientProgressView's styleable attributes (res/values/attrs.xml): the array and each index.
 */
public abstract class GradientProgressViewStyleable {
    /**
     * attrs is the array to obtain styled attributes with. Each index field below picks one value
     * from the TypedArray that call returns.
     */
    public static int[] attrs = com.galletor.data.rec.gj.R.styleable.GradientProgressView;
    public static int radius = com.galletor.data.rec.gj.R.styleable.GradientProgressView_radius;
    public static int strokeWidth = com.galletor.data.rec.gj.R.styleable.GradientProgressView_strokeWidth;
    public static int fillColor = com.galletor.data.rec.gj.R.styleable.GradientProgressView_fillColor;
    public static int progressTextColor = com.galletor.data.rec.gj.R.styleable.GradientProgressView_progressTextColor;
    public static int gradientColorMid = com.galletor.data.rec.gj.R.styleable.GradientProgressView_gradientColorMid;
    public static int gradientColorEnd = com.galletor.data.rec.gj.R.styleable.GradientProgressView_gradientColorEnd;
    public static int trackColor = com.galletor.data.rec.gj.R.styleable.GradientProgressView_trackColor;
    /**
     * progress is the index of the progress attribute, not a progress value.
     */
    public static int progress = com.galletor.data.rec.gj.R.styleable.GradientProgressView_progress;
}
