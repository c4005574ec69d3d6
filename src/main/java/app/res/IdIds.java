package app.res;

/**
 * Each value is 0x7f0b0000 (2131427328) plus the entry. For example, 0x7f0b001c is 2131427328 + 28
 * = 2131427356. Skipped suffixes such as 0x20 and 0x2a to 0x2d have no field here.
 */
public abstract class IdIds {
    public static int id7f0b001c = 2131427356;
    public static int id7f0b001d = 2131427357;
    public static int id7f0b001e = 2131427358;
    public static int id7f0b001f = 2131427359;
    public static int id7f0b0021 = 2131427361;
    public static int id7f0b0022 = 2131427362;
    public static int id7f0b0023 = 2131427363;
    public static int id7f0b0024 = 2131427364;
    public static int id7f0b0025 = 2131427365;
    public static int id7f0b0026 = 2131427366;
    public static int id7f0b0027 = 2131427367;
    public static int id7f0b0028 = 2131427368;
    public static int id7f0b0029 = 2131427369;
    public static int id7f0b002e = 2131427374;
    public static int id7f0b0031 = 2131427377;
    public static int id7f0b0032 = 2131427378;
    public static int id7f0b0033 = 2131427379;
    public static int id7f0b0034 = 2131427380;
    public static int id7f0b0035 = 2131427381;
    public static int id7f0b0036 = 2131427382;
    public static int id7f0b0037 = 2131427383;
    public static int id7f0b0039 = 2131427385;
    public static int id7f0b003a = 2131427386;
    public static int id7f0b003e = 2131427390;
    public static int id7f0b003f = 2131427391;
    public static int id7f0b0040 = 2131427392;
    public static int id7f0b0041 = 2131427393;
    public static int id7f0b0042 = 2131427394;
    public static int id7f0b0043 = 2131427395;
    public static int id7f0b0044 = 2131427396;
    public static int id7f0b0045 = 2131427397;
    public static int id7f0b0046 = 2131427398;
    public static int id7f0b0048 = 2131427400;
    public static int id7f0b004b = 2131427403;
    /**
     * The values jump from entry 0x4b to 0x60, which is 2131427424. Do not assume that adjacent
     * fields differ by one.
     */
    public static int id7f0b0060 = 2131427424;
    public static int id7f0b0061 = 2131427425;
    public static int id7f0b0062 = 2131427426;
    public static int id7f0b0065 = 2131427429;
    public static int id7f0b0066 = 2131427430;
    public static int id7f0b0067 = 2131427431;
    public static int id7f0b0068 = 2131427432;
    public static int id7f0b0069 = 2131427433;
    public static int id7f0b006a = 2131427434;
    public static int id7f0b006c = 2131427436;
    public static int id7f0b006e = 2131427438;
    public static int id7f0b006f = 2131427439;
    public static int id7f0b0070 = 2131427440;
    public static int id7f0b0071 = 2131427441;
    public static int id7f0b0072 = 2131427442;
    public static int id7f0b0073 = 2131427443;
    public static int id7f0b0074 = 2131427444;
    public static int id7f0b0076 = 2131427446;
    public static int id7f0b0077 = 2131427447;
    public static int id7f0b0078 = 2131427448;
    public static int id7f0b007a = 2131427450;
    public static int id7f0b007b = 2131427451;
    public static int id7f0b007c = 2131427452;
    public static int id7f0b007d = 2131427453;
    public static int id7f0b007e = 2131427454;
    public static int id7f0b007f = 2131427455;
    public static int id7f0b0080 = 2131427456;
    public static int id7f0b0081 = 2131427457;
    public static int id7f0b0082 = 2131427458;
    public static int id7f0b0083 = 2131427459;
    public static int id7f0b0084 = 2131427460;
    public static int id7f0b0085 = 2131427461;
    public static int id7f0b0086 = 2131427462;
    public static int id7f0b0087 = 2131427463;
    public static int id7f0b0088 = 2131427464;
    public static int id7f0b0089 = 2131427465;
    public static int mainContent = com.galletor.data.rec.gj.R.id.mainContent;
    public static int ivGif = com.galletor.data.rec.gj.R.id.iv_hf_gif;
    public static int layoutt = com.galletor.data.rec.gj.R.id.layoutt;
    public static int image = com.galletor.data.rec.gj.R.id.iv_hf_gif;
    public static int phone_root = com.galletor.data.rec.gj.R.id.phone_root;
    public static int bg_top = com.galletor.data.rec.gj.R.id.bg_top;
    public static int usage_progress = com.galletor.data.rec.gj.R.id.usage_progress;
    public static int gif_image = com.galletor.data.rec.gj.R.id.iv_hf_gif;
}
