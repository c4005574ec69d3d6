package payconfig;

/** The WeChat app id of the payment in progress, for the WeChat pay result screen. */
public class PayConfig {
    /**
     * Static and mutable. It is null until assigned, and a later payment overwrites it.
     */
    public static String appId;
}
