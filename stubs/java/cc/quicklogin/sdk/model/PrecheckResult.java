package cc.quicklogin.sdk.model;

/**
 * Stands in for the one-click-login SDK's precheck config: carrier, the carrier's app id and
 * signature, status.
 */
public class PrecheckResult {
    private final String carrier;
    private final String operatorAppId;
    private final String operatorSign;
    private final String status;

    public PrecheckResult(String carrier, String operatorAppId, String operatorSign, String status) {
        this.carrier = carrier;
        this.operatorAppId = operatorAppId;
        this.operatorSign = operatorSign;
        this.status = status;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getOperatorAppId() {
        return operatorAppId;
    }

    public String getOperatorSign() {
        return operatorSign;
    }

    public String getStatus() {
        return status;
    }
}
